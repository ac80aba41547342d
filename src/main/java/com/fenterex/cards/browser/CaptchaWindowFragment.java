package com.fenterex.cards.browser;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikRegistrationFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.util.FragmentArgsBase;

/**
 * Shows the server's captcha page in a dialog. When the page, once solved, goes to an address
 * carrying a "response" parameter, that value is the result token; a page that cannot be loaded
 * gives the network flag instead (DismissFragmentTask). The caller gets the result Bundle.
 */
public class CaptchaWindowFragment extends KikScopedDialogFragment {

    KikDialogFragment dialogFragment;
    private final Builder arguments = new Builder();

    public static final class Builder extends FragmentArgsBase {
        public final Builder setUrl(String url) {
            putString2("url", url);
            return this;
        }

        final String getUrl() {
            return getString2("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arguments.setBundle(getArguments());
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CaptchaClient());
        dialogFragment = new KikDialogFragment.Builder(getResources()).setTitleRes(R.string.title_captcha).setCancelable(true).create();
        dialogFragment.setCustomView(webView);
        dialogFragment.setOnCancelListener(new CaptchaCancelListener(this));
        showDialog(dialogFragment);
        webView.loadUrl(arguments.getUrl());
        return new View(getActivity());
    }

    final void deliverResult(Bundle result) {
        setResultData(result);
    }

    final void onDialogDismissed() {
        finishWithResult();
    }

    private final class CaptchaClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            String token = Uri.parse(url).getQueryParameter("response");
            if (token != null) {
                view.stopLoading();
                Bundle result = new Bundle();
                result.putString(KikRegistrationFragment.captchaTokenKey(), token);
                deliverResult(result);
                dialogFragment.dismissAllowingStateLoss();
                onDialogDismissed();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.post(new DismissFragmentTask(CaptchaWindowFragment.this));
        }
    }
}
