package com.tf.common.manager;

import java.awt.Window;

/**
 * 창을 관리하는 모듈을 위한 인터페이스.
 * 
 */
public interface WindowHost
{
    /**
     * Interface constants are compile-time values copied into the classes that use them, so
     * changing one means recompiling those classes.
     */
    public static final int FLAG_ONE = 1;
    
    public static final int FLAG_TWO = 2;
    
    public static final int FLAG_THREE = 3;
	
	public static final int FLAG_ELEVEN = 11;
		
	public static final int FLAG_TWELVE = 12;
		
    
    /** 모듈의 창 객체를 반환한다. */
    public Window getFrame();
	
    /** 옵션을 반환한다. */
	public int getOption(int n);
    
	/** 액티브인지 본다. */
	public boolean sActive();
	
	/** 타이틀을 설정한다. */
	public void setTitle(String title);
    
	/** 타이틀을 설정한다. */
	public void setTitle(String title, boolean showFileName);	
	
	/** 액션 */    
	public int getAction(int n);	
    
    /** 보이거나 감춘다. */
    public void setVisible(boolean vis);
	
	public void setStatus(String s);
	
	public String getTitle();
}
