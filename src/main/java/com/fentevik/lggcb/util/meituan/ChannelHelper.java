/*
 * Reads the install channel once through WalleChannelReader, falling back to "WTYT_Official" when
 * the result is empty. The lazily created shared instance then serves the channel string and the
 * part after its first underscore.
 */
package com.fentevik.lggcb.util.meituan;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.util.LogPrintUtil;

public class ChannelHelper {
    private String channel = "WTYT_Official";
    private static ChannelHelper instance;

    public ChannelHelper() {
        String channel = WalleChannelReader.getChannel(App.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(channel)){
            this.channel = channel;
        }
    }

    public static ChannelHelper getInstance(){
        if (instance==null){
            instance = new ChannelHelper();
        }
        return instance;
    }

    /**
     * 返回渠道号
     * @return str
     */
    public String getChannel(){
        LogPrintUtil.zhangshi("channel:"+channel);
        return channel;
    }

    /**
     * 返回渠道名,如 Official
     * @return str
     */
    public String getChannelName(){
        String[] split = getChannel().split("_");
        // Example: "WTYT_Official" gives "Official", "A_B_C" gives "B", and a string with no
        // underscore gives "Official".
        return split.length>=2?split[1]:"Official";
    }
}
