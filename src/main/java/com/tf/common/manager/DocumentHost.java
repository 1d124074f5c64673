package com.tf.common.manager;

import java.awt.Window;

/**
 * 도큐먼트를 관리하는 모듈을 위한 인터페이스.
 * 
 */
public interface DocumentHost
{	
	/**
	 * These are compile-time constants copied into every class that uses them, so changing one
	 * means recompiling those classes.
	 */
	public static final int MODE_ZERO = 0;
	
	public static final int MODE_ONE = 1;
	
	/** 뷰에서 사용하는 도큐먼트를 반환한다. */
    public String getDocument();
    
	/** 도큐먼트를 설정한다. */
    public void setDocument(String uri);
    
	/** 
	 * 도큐먼트 작업을 종료한다.
	 */
    public int terminate();
	
    /** 도큐먼트 작업을 위해 사용되는 창 객체를 반환한다. */
    public Window getWindow();
	
	/** 아이콘 이미지를 설치한다. */
	public void installIconImage();
	
	/** Document를 복원한다. */
	public void restoreDocument();
	
	/** 문서를 로드해도 되는지. */
	public boolean isDocumentLoadable();
}
