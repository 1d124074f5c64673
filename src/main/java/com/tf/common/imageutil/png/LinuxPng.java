package com.tf.common.imageutil.png;

import java.awt.Dimension;

/**
 * Linux 플랫폼의 java에서 사용하는 PNG 클래스
 * 
 * 네이티브 함수를 이용해서 PNG 파일의 정보를 읽어 들인다.
 */
public class LinuxPng implements PngImage2 {

    /** 바인딩된 Library 로드 성공여부 */
    public static boolean loaded = false;

    /** png 이미지의 픽셀 데이터 */
    int[] pixels;

    /** png 이미지의 가로/세로 크기 */
    int width;

    /** png 이미지의 가로/세로 크기 */
    int height;

    /** 생성성공여부 */
    public boolean valid;

    /**
     * PNG 이미지를 읽어서 pixel data와 dimension을 구성하는 생성자
     * 
     * @param bytes png 이미지의 byte데이터
     */
    public LinuxPng(byte[] bytes) {
        try {
            Dimension dim = new Dimension(0, 0);
            // The native call fills dim as an out-parameter, so width and height are copied only
            // after it returns.
            pixels = getImagePixels(bytes, dim);
            width = dim.width;
            height = dim.height;

            // A null pixel array leaves valid false without any exception.
            if (pixels != null) {
                valid = true;
            }
        } catch (Exception e) {
            // Any failure is logged and leaves an object that still answers queries but reports
            // itself invalid.
            valid = false;
            e.printStackTrace(System.out);
        }
    }

    /*
     * Query 메소드들
     */
    public static boolean isLoaded() {
        return loaded;
    }

    public boolean isValid() {
        // Both the static library flag, shared by every instance, and a successful decode are
        // required.
        return (loaded && valid);
    }

    /*
     * 로드된 PNG파일의 폭과 높이를 얻어오는 메소드
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /*
     * 로드된 PNG파일의 각 픽셀의 RGB값을 얻어오는 메소드
     */
    public int[] getPixels() {
        return pixels;
    }

    /**
     * 이미지의 메모리를 릴리즈할때 사용한다.
     */
    public void release() {

    }

    /**
     * 네이티브 함수.
     * 
     * 이 네이티브 함수는 PNG 이미지를 읽어서 pixel data를 리턴하고 설정된 다른 정보들을 리턴하는 역할을 한다.
     * 
     * @param bytes png 이미지의 byte데이터
     * @param dim png 이미지의 가로/세로 크기를 담는 객체
     * @return get RGB가 지원되는 데이터 형식으로 상이되어 계산된 아래와 같은 픽셀 데이터
     *         <ul>
     *         <li>지원되는 데이터 형식: A, R, G, B 순서의 int 형식
     *         <li>0 index: bytes에서 가장 왼쪽 위의 픽셀이 저장된다.
     *         </ul>
     */
    private native int[] getImagePixels(byte[] bytes, Dimension dim) throws PngNativeException;

}
