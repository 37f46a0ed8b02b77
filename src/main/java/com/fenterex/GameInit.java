package com.fenterex;

import android.content.Context;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.SDKCommonParams;
import com.fenterex.lib.model.init.GameData;

public class GameInit {
    public static GameData gameData;

    public static void init(Context context) {
        gameData = GameData.get(context);
        SdkConfig.debug = (GameInit.gameData.getDebug() == 1);

        SDKCommonParams.Defaults defaults = new SDKCommonParams.Defaults();
        defaults.refer = GameCore.getRefer(context);
        GameCore.sdkCommonParams = new SDKCommonParams(defaults);

    }
    public Callback2 listener;

    public interface Callback2 {
        void onSuccess();

        void onFailure();
    }

}
