package com.zenvovex.shoot.util;

import com.zenvovex.shoot.http.Environment;

public class AppUtil {
    private static String proEnvName = "pro";
    private static String uatEnvName = "uat";

    /**
     * Only "pro" and "uat" match exactly; any other value, including null, yields FAT.
     */
    public static Environment getEnvironment(String environment) {
        if(proEnvName.equals(environment)){
            return Environment.PRO;
        }else if(uatEnvName.equals(environment))
            return Environment.UAT;
        else
            return Environment.FAT;
    }
}
