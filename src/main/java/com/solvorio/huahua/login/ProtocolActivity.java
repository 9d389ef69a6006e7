/*
 * Only inflates activity_protocol; the agreement is the protocol string resource, shown in a text
 * view inside the layout's root view group, which is where AccountsTest reads it.
 */
package com.solvorio.huahua.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.solvorio.huahua.R;

/**
 * Shows the user agreement.
 */
public class ProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
    }
}
