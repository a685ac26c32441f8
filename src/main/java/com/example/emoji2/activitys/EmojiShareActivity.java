package com.example.emoji2.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.t.launcher.cool.R;

import java.io.File;

/**
 * Shows one downloaded emoji GIF (extra "ShowGifName", a file of the ".EmojiGif" folder that
 * ActionClickListener kind 1 opens) and shares it on a tap of the share button.
 */
public class EmojiShareActivity extends AppCompatActivity {
    public File gifFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_share);
        String name = getIntent().getStringExtra("ShowGifName");
        File folder = new File(getExternalFilesDir(null) + "/.EmojiGif/");
        gifFile = name == null ? null : new File(folder, name);
        // The list counts NAME.GIF and NAME.gif as downloaded; the caller always asks for .GIF.
        if (gifFile != null && !gifFile.exists() && name.endsWith(".GIF")) {
            gifFile = new File(folder, name.substring(0, name.length() - 4) + ".gif");
        }
        if (gifFile == null || !gifFile.exists()) {
            Toast.makeText(this, R.string.emoji_missing, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ImageView gifView = findViewById(R.id.emoji_gif);
        Glide.with(this).asGif().load(gifFile).into(gifView);
        findViewById(R.id.emoji_share).setOnClickListener(v -> share());
    }

    /** Hands the GIF to the app the user picks, through the app's file provider. */
    public void share() {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", gifFile);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/gif");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.emoji_share)));
    }
}
