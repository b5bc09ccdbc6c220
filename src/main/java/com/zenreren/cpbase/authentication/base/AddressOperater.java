package com.zenreren.cpbase.authentication.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.bean.AddressType;

import java.io.IOException;

/**
 * The sign-in server's address. Until one is written, the address comes from the setting
 * "zenreren.server" (a system property), which points the app at its server.
 */
public class AddressOperater {
    public static final String ADDRESS_SETTING = "zenreren.server";
    private final SharedPreferences sp;

    public AddressOperater(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("zenreren_address", Context.MODE_PRIVATE);
    }

    public String getBaseAddress() {
        String address = sp.getString("address", "");
        return TextUtils.isEmpty(address) ? System.getProperty(ADDRESS_SETTING, "") : address;
    }

    public void writeAddress(String address) throws IOException {
        if (!sp.edit().putString("address", address == null ? "" : address).commit()) {
            throw new IOException("address not written");
        }
    }

    public void writeAddressType(AddressType type) {
        sp.edit().putString("addressType", new Gson().toJson(type)).apply();
    }
}
