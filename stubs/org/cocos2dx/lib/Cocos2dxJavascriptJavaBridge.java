// Stand-in for the Cocos2d-x engine's script bridge: there is no script engine here, so it logs
// (tag "evalString") the script the game would run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}
