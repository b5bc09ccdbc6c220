/*
 * Shows a refusal notice as a DialogFragment. showDialog packs kind into the arguments Bundle, and
 * onCreateDialog reads it back to pick the permission name shown in the message.
 */
package com.zenreren.answer.helper;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.answer.R;

/**
 * Tells the user that a permission the screen needs was refused. kind: 1 storage, 2 camera,
 * 3 location, 4 microphone.
 */
public class PermissionDialogHelper {

    public static void showDialog(FragmentManager manager, int kind) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        // Kept in the arguments rather than in a field, so the fragment can be rebuilt with the
        // same kind after recreation.
        args.putInt("kind", kind);
        dialog.setArguments(args);
        dialog.show(manager, "PermissionDialog");
    }

    public static class PermissionDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int kind = requireArguments().getInt("kind");
            // Any kind other than 1, 2 or 3, such as 0 or 5, gets the fourth name.
            String name = kind == 1 ? "存储" : kind == 2 ? "相机" : kind == 3 ? "定位" : "麦克风";
            return new AlertDialog.Builder(requireContext(), R.style.ev_dialogStyle)
                    .setTitle(R.string.ev_kindly_prompt)
                    .setMessage("请在系统设置中允许使用" + name + "权限")
                    .setPositiveButton("确定", null)
                    .create();
        }
    }
}
