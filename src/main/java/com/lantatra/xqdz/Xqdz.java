/*
 * Hosts the Cocos2d-x game. Loading the class loads the cocos2dcpp library, onCreate hands this
 * activity to the PayTools singleton for pay and exitGame to use later, and each lifecycle
 * callback forwards to a PayTools hook. The screen is kept on only between onStart and onStop.
 */
package com.lantatra.xqdz;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.tools.pay.PayTools;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Xqdz extends Cocos2dxActivity {
	public static Context my;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        PayTools.GetInstance().init(this);
    } 

    static {
            System.loadLibrary("cocos2dcpp");
        }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	PayTools.ActivityOnDestroy();
    }
    
    protected void onStart()
    {
        super.onStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PayTools.ActivityOnStart();
    }
    
    protected void onStop()
    {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PayTools.ActivityOnStop();
    }


    protected void onPause()
    {
        super.onPause();
        PayTools.ActivityOnPause();
    }

    protected void onResume() {
        super.onResume();
        PayTools.ActivityonResume();
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
    }
    
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Xqdz should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
    
    }
    
}
