/*
 * Builds an ACTION_SEND intent of type image/gif with the URI extra as EXTRA_STREAM and shows it
 * through the system chooser.
 */
package com.bramerel.livephotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Offers the saved GIF, the "URI" extra, to other apps through the share chooser. */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri gifUri = getIntent().getParcelableExtra("URI");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/gif");
        share.putExtra(Intent.EXTRA_STREAM, gifUri);
        startActivity(Intent.createChooser(share, "Share GIF"));
        // Finishing right after starting the chooser leaves no screen of this activity on the back
        // stack.
        finish();
    }
}
