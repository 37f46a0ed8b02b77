package com.ixvelio.gamble.proxy;

import android.support.v4.content.FileProvider;

public class GambleProvider extends FileProvider {
}
