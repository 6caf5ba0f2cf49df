/*
 * Groups per-platform credential constants as nested classes for wx, tt, qq and quicksdk, read
 * statically as Config.wx.APP_ID and so on.
 */
package org.cocos2dx.javascript.util;

public class Config {

    public class wx {
        //修改为自己申请的appid
        public static final String APP_ID = "";
        //修改为自己申请的secret
        public static final String APP_Secret = "";
    }
    
    public class tt {
        //申请的TTappid
        public static final String APP_ID = "";
    }
    
    public class qq {
        //申请的qqappid
        public static final String app_id = "";
    }
    
    public class quicksdk {
        public static final String ProductCode = "";//渠道商代号
        public static final String ProductKey = "";
    }
    
}
