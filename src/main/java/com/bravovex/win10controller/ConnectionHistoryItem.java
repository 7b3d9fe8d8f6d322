/*
 * Shows one past connection's IP address as a tappable row and hands that address to a registered
 * listener when tapped. SetIPAddress stores the address and writes it into the inflated text view;
 * a tap on the item or on its root layout goes through Clicked to the listener.
 */
package com.bravovex.win10controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConnectionHistoryItem extends RelativeLayout {

    OnConnectionHistoryItemListeners onItemClickListener;
    LinearLayout layoutRoot;

    String IpAddress;

    public ConnectionHistoryItem(Context context) {
        super(context);
        setClickable(true);
        inflate(context, R.layout.connectionhistoryitem, this);
        SetListeners();
    }

    public ConnectionHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        inflate(context, R.layout.connectionhistoryitem, this);
        SetListeners();
    }

    /**
     * Both the item and its inner root layout get listeners, since a clickable child takes the
     * taps that land on it; either way Clicked runs.
     */
    void SetListeners() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Clicked();
            }
        });
        layoutRoot = (LinearLayout)findViewById(R.id.layoutConnectionHistoryItemRoot);
        layoutRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Clicked();
            }
        });
    }

    public void SetOnItemClickListener(OnConnectionHistoryItemListeners l) {
        onItemClickListener = l;
    }

    /**
     * Passes null if SetIPAddress has not been called yet.
     */
    void Clicked() {
        if (onItemClickListener != null) {
            onItemClickListener.OnClick(IpAddress);
        }
    }

    public void SetIPAddress(String address) {
        IpAddress = address;
        TextView textIP = (TextView)findViewById(R.id.textViewConnectionHistoryItemIP);
        textIP.setText(address);
    }

}
