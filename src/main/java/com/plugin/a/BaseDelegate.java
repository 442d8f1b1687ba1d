/*
 * Base for per-operation delegates: keeps the creating BaseHandle, which forwards onCreate and
 * onActivityResult to every registered subclass.
 */
package com.plugin.a;

import android.content.Intent;
import android.os.Bundle;

import com.plugin.i.iDelegate;

public abstract class BaseDelegate implements iDelegate {
    protected BaseHandle mHandle;
    public BaseDelegate(BaseHandle handle){
        mHandle = handle;
    }
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
