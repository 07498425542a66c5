/*
 * Collects feedback text and a contact and refuses empty text with a toast. Otherwise it posts
 * both as one JSON object to the service address from resources, on a new background thread. The
 * reply's ok field picks the toast shown back on the main thread. Only a true ok closes the
 * screen, so after a failure the typed text stays for another try.
 */
package com.android.daidaile.app.SecondActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.daidaile.BaseActivity;
import com.xyk408284z.xinyongkouzi.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Feedback: the text and a contact go to the parameter service (POST /params/feedback). */
public class FankuiActivity extends BaseActivity {
    private EditText contentInput, contactInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        contentInput = (EditText) findViewById(R.id.fankui_content);
        contactInput = (EditText) findViewById(R.id.fankui_contact);
        findViewById(R.id.fankui_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.fankui_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of spaces counts as empty and is refused; the contact
                // is never checked and may be sent empty.
                String content = contentInput.getText().toString().trim();
                if (content.length() == 0) {
                    Toast.makeText(FankuiActivity.this, R.string.fankui_empty, Toast.LENGTH_SHORT).show();
                } else {
                    send(content, contactInput.getText().toString().trim());
                }
            }
        });
    }

    private void send(final String content, final String contact) {
        // Built before the thread starts, so the worker only reads final values captured here.
        final String address = getString(R.string.service_address) + "/params/feedback";
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    JSONObject body = new JSONObject();
                    body.put("content", content);
                    body.put("contact", contact);
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // An HTTP error status makes getInputStream throw, and the catch below then
                    // counts the send as failed.
                    InputStream in = connection.getInputStream();
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole reply as one token; a reply without ok gives false, and an empty or
                    // non-JSON reply throws.
                    sent = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optBoolean("ok");
                    in.close();
                } catch (Exception e) {
                    sent = false;
                }
                // sent is assigned in two branches, so it is copied to a final that the UI
                // runnable can capture.
                final boolean ok = sent;
                // The toast and finish() have to run on the main thread, not on this worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FankuiActivity.this, ok ? R.string.fankui_done : R.string.fankui_failed, Toast.LENGTH_SHORT).show();
                        // On failure the screen stays open and keeps both inputs.
                        if (ok) {
                            finish();
                        }
                    }
                });
            }
        }).start();
    }
}
