/*
 * Shows a task's learning material in an embedded web view. onCreate reads a serialized task from
 * the intent extras, using the "isFromTask" flag to choose between the default-task and kid-task
 * types. It takes that task's material URL and decides whether the web view or a no-data panel is
 * shown, and initWebView runs only when the web view was made visible. The web client then drives
 * the spinner from page start, finish and error callbacks, and the back key walks the page history
 * before leaving the activity.
 */
package com.zenletra.theparentingcompany.taskList.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.DefaultTaskListResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidAssignedTaskResponse;

import java.util.Objects;

public class MoreMaterialActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.progress)
    ProgressBar progress;

    Bundle bundle;
    DefaultTaskListResponse.Task task;
    KidAssignedTaskResponse.KidTask kidTask;
    WebSettings webSettings;
    /**
     * Replaced from the extras whenever they exist, where a missing flag reads as false, so this
     * true default only matters when there are no extras at all.
     */
    boolean isFromTask = true;


    /**
     * Starts empty, so with no extras the URL check below falls through to the no-data panel.
     */
    String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_material);
        ButterKnife.bind(this);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Material");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            // TaskListActivity sends true along with a DefaultTaskListResponse.Task; without the
            // flag the payload is cast as a kid task.
            isFromTask = bundle.getBoolean("isFromTask", false);
            if (isFromTask) {
                task = (DefaultTaskListResponse.Task) bundle.getSerializable("taskData");
                if (task!=null)
                url = task.getMaterialUrl();
            } else {
                kidTask = (KidAssignedTaskResponse.KidTask) bundle.getSerializable("taskData");
                if (kidTask!=null)
                    url = kidTask.getMaterialUrl();
            }
        }
       if (url!=null){
           // Anything of four characters or fewer after trimming counts as no material. For
           // example, "http" (4 characters) shows the no-data panel, while any five-character
           // value is loaded.
           if (url.trim().isEmpty() || (url.trim().length()<=4)){
               webView.setVisibility(View.GONE);
               progress.setVisibility(View.GONE);
               llNoData.setVisibility(View.VISIBLE);
           }else{
               webView.setVisibility(View.VISIBLE);
               llNoData.setVisibility(View.GONE);
               progress.setVisibility(View.VISIBLE);
           }
        }else {
           webView.setVisibility(View.GONE);
           progress.setVisibility(View.GONE);
           llNoData.setVisibility(View.VISIBLE);
        }

    // Fetched even when the web view is hidden; initWebView depends on this field already being
    // set.
    webSettings = webView.getSettings();
    // The visibility chosen above is the only gate for loading, so a no-data result never creates
    // a web client.
    if (webView.getVisibility() == View.VISIBLE) initWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enables JavaScript, loads url, and toggles the spinner through the client's page callbacks.
     */
    public void initWebView(){
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setProgressBarVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setProgressBarVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                setProgressBarVisibility(View.GONE);
            }

            // Returning false lets the web view load every followed link itself instead of handing
            // it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    /**
     * Ignores calls while progress is null, so the client callbacks cannot throw on a missing
     * spinner.
     */
    private void setProgressBarVisibility(int visibility) {
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through pages visited inside the web view; only when there is no history does
        // the key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
