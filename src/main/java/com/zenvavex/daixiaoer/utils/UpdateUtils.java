package com.zenvavex.daixiaoer.utils;

import android.widget.Toast;

import com.zenvavex.daixiaoer.DXEAppState;
import com.zenvavex.daixiaoer.R;

public class UpdateUtils {

    /**
     * 首页配置应答的这个 code 表示有新版本
     */
    public static final int NEW_VERSION_CODE = 300;
    private static UpdateUtils instance;

    public static UpdateUtils getInstance() {
        if (instance == null)
            instance = new UpdateUtils();
        return instance;
    }

    public void updateApp(int code) {
        if (code == NEW_VERSION_CODE)
            Toast.makeText(DXEAppState.getInstance(), R.string.new_version, Toast.LENGTH_LONG).show();
    }
}
