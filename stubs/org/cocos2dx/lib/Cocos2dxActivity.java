// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: the engine and its renderer are not here.
// It holds the game view (a plain solid colour in place of the GL scene) in a FrameLayout, and
// runs the events queued for the GL thread on a thread of that name.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    private Handler glThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerThread thread = new HandlerThread("GLThread");
        thread.start();
        glThread = new Handler(thread.getLooper());
        View gameView = new View(this);
        gameView.setBackgroundColor(0xFF1B5E20);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(gameView);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x queues this on its GL surface view; here no GL context exists.
        glThread.post(runnable);
    }

    @Override
    protected void onDestroy() {
        glThread.getLooper().quitSafely();
        super.onDestroy();
    }
}
