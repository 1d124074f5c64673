package com.tf.common.imageutil.png;

import com.tf.common.manager.SystemEnv;

import java.awt.Dimension;
import java.io.File;

/**
 * Windows 플랫폼의 java에서 사용하는 PNG 클래스
 * 
 * 네이티브 함수를 이용해서 PNG 파일의 정보를 읽어 들인다.
 */
public class WPng implements PngImage2 {

    /** 바인딩된 Library 로드 성공여부 */
    public static boolean loaded;


    static {
        try {
            // os.name must start with "Windows". Only then is tfni.dll loaded from the package
            // directory, with a separator added when the directory lacks a trailing one.
            if (System.getProperty("os.name").indexOf("Windows") == 0) {
                try {
                	String packageDir = SystemEnv.getCurrent().getPackageDirectory();
                	System.load(packageDir + (packageDir.endsWith(File.separator) ? "" : File.separator) + "tfni.dll");
                    loaded = true;
                } catch (java.lang.UnsatisfiedLinkError e) {
                    // A failed load here is only logged, so the attempt below still runs.
                    System.out.println("tfni load failed.");
                }
            }

            // Reached on non-Windows systems and after a failed Windows load.
            if (!loaded) {
                System.loadLibrary("tfni");
                loaded = true;
            }

            if (loaded) {
            }
        } catch (SecurityException e) {
            // A SecurityException or link error from either attempt leaves loaded false, so
            // isValid() is false for every instance.
            e.printStackTrace(System.out);
            loaded = false;
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace(System.out);
            loaded = false;
        }
    }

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
    public WPng(byte[] bytes) {
        try {
            Dimension dim = new Dimension(0, 0);
            // The native call fills dim as an out-parameter.
            pixels = getImagePixels(bytes, dim);
            width = dim.width;
            height = dim.height;

            if (pixels != null) {
                valid = true;
            }
        } catch (Exception e) {
            valid = false;
            e.printStackTrace(System.out);
        } catch (OutOfMemoryError e) {
            valid = false;
            e.printStackTrace(System.out);
        }
    }

    /**
     * 바인딩된 Library 로드 성공여부
     * 
     * @return boolean 바인딩된 Library 로드 성공여부
     */
    public static boolean isLoaded() {
        return (loaded);
    }

    /**
     * 객체 생성성공여부를 리턴
     * 
     * @return  객체가 생성성공여부 
     */
    public boolean isValid() {
        return (loaded && valid);
    }

    /**
     * 이미지의 메모리를 릴리즈할때 사용한다.
     */
    public void release() {
        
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
     * 네이티브 함수. 
     * 
     * 이 네이티브 함수는 PNG 이미지를 읽어서 pixel data를 리턴하고 설정된 다른 정보들을 리턴하는 역할을 한다.
     * 
     * @param bytes png 이미지의 byte데이터
     * @param dim png 이미지의 가로/세로 크기를 담는 객체
     * @return  get RGB가 지원되는 데이터 형식으로 상이되어 계산된 아래와 같은 픽셀 데이터
     *    <ul>
     *      <li>지원되는 데이터 형식: A, R, G, B 순서의 int 형식
     *      <li>0 index: bytes에서 가장 왼쪽 위의 픽셀이 저장된다.
     *    </ul>
     */
    private native int[] getImagePixels(byte[] bytes, Dimension dim)
            throws PngNativeException;
}
