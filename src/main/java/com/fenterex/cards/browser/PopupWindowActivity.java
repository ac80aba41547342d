/*
 * Shows a single web page in a JavaScript-enabled WebView, reading the start URI and an expected
 * path from the launching Intent's extras in onCreate. The start URL is checked first, and the
 * activity finishes with a message if the URL has no scheme or host. While pages load,
 * PopupWebViewClient keeps the URL bar, scheme icon and title current. When navigation reaches the
 * start URI's host with the expected path, the full URL is returned in a RESULT_OK Intent and the
 * activity finishes. An SSL error cancels the load and may replace the page with fixed content.
 */
package com.fenterex.cards.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URI;

import kik.pikik2ghl.R;

public class PopupWindowActivity extends Activity {
	/**
	 * Messages, extra keys and page content used below, indexed by position; the static block
	 * below rewrites entries 1 onward before any instance code runs.
	 */
	private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
			"Only skids can't get plaintext. Credits to Marlowe.",
			"000940019500249000550022900126002010017500003002190009100140001750002100232001210020600234000580022900126001950023200120",
			"000450013000160", "0012700217002510003800250",
			"0008900194001750005500252000990019700224000360022400109002040025100063002300012100141002180000400197000550022100253000570025500126002010023400050",
			"00045",
			"00043001970025100059002290004100145001600006200253001220019300177",
			"000990020000247000340016600127002170022600058",
			"0006600249002010012300177",
			"001140021300251000360023200057002230023400037002520012300217002180003600229",
			"001140021300251000360023200057002160025300058",
			"001140021300251000360023200057002060023800058002290011700204002360006100217001180021700231",
			"" };

	static {
			// Decodes the string table in place; entry 0 is left as it is.
			for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
				String plaintext = "";
				// Each entry is read as five-digit decimal groups, one character per group, so a
				// 20-digit entry yields four characters; trailing digits that do not fill a group
				// are skipped, and an empty entry stays empty.
				for (int j = 0; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]
						.length() - 4; j = j + 5) {
					char character = (char) Integer
							.parseInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]
									.substring(j, j + 5));
					int key;
					// The key cycles through five values by group position, so groups 0, 5, 10
					// share one key and groups 1, 6, 11 the next.
					switch (j / 5 % 5) {
					case 0:
						key = 23;
						break;
					case 1:
						key = 173;
						break;
					case 2:
						key = 143;
						break;
					case 3:
						key = 86;
						break;
					case 4:
						key = 137;
						break;
					default:
						key = 32;
					}
					plaintext += Character.toString((char) (character ^ key));
				}
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = plaintext;
			}
		}
	
	/**
	 * Set from an extra in onCreate; every navigated URL's host is compared against this one.
	 */
	private Uri startUri;

	/**
	 * May be null, and then handleExpectedPath never reports a match.
	 */
	private String expectedPath;

	private WebView webView;

	private ImageView schemeIcon;

	private TextView urlText, titleText;

	/**
	 * Created in onCreate before rejectInvalidUrl runs, because that method only calls setText and
	 * show on it.
	 */
	private Toast toast;

	private final class TitleChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			titleText.setText(title);
		}

	}

	private final class PopupWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			applyUrl(url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			applyUrl(url);
			if (!handleExpectedPath(url)) {
				super.onPageStarted(view, url, favicon);
			} else {
				view.stopLoading();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean woot = true;
			if (url != null) {
				if (handleExpectedPath(url)) {
					woot = true;
				} else {
					applyUrl(url);
					woot = false;
				}
			}

			return woot;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			showSslError();
			handler.cancel();
			view.stopLoading();
		}
	}

	/**
	 * Colours the URL bar text red from its start up to the first occurrence of entry 5. Only when
	 * that marker is present does it also swap the icon, detach both clients so no later callback
	 * overwrites the bar, and load entry 6 with entries 7 and 8 as the mime type and encoding.
	 */
	private void showSslError() {
		String text = urlText.getText().toString();
		Spannable emphasizedUrl = Spannable.Factory.getInstance().newSpannable(
				text);
		int emphasisEnd = text.indexOf(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
		if (emphasisEnd >= 0) {
			
			int color = Color.RED;			
			emphasizedUrl.setSpan(new 
					ForegroundColorSpan(color), 0,
					emphasisEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			urlText.setText(emphasizedUrl);
			schemeIcon.setImageResource(R.drawable.ssl_error);
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.loadData(
				
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6],
					
					TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7],
					
					TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
		
		}

	}

	/**
	 * A match needs both the host and the path equal to startUri's host and expectedPath, ignoring
	 * case; scheme and query are not compared. On a match the full URL goes under the extra key in
	 * entry 9.
	 */
	private boolean handleExpectedPath(String url) {
		Uri uri = Uri.parse(url);
		boolean success = false;
		if (uri != null && expectedPath != null) {
			if (startUri.getHost().equalsIgnoreCase(uri.getHost())) {
				if (expectedPath.equalsIgnoreCase(uri.getPath())) {
					Intent data = new Intent();
					data.putExtra(
					
					TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9],
							uri.toString());
					setResult(RESULT_OK, data);
					finish();
					success = true;
				}
			}
		}
		return success;
	}
	
	private boolean rejectInvalidUrl(String urlString){
		boolean errorWoot = true;
		if(urlString == null){
			toast.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
			toast.show();
			finish();
		}else{
			try{
				URI uri = URI.create(urlString);
				if(uri != null){
					if(uri.getHost() != null && uri.getScheme() != null){
						errorWoot = false;	
					}else{
						toast.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
						toast.show();
						finish();
					}
				}else{
					toast.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
					toast.show();
					finish();
				}
			}catch(IllegalArgumentException iae){
				// A parse failure shows a new Toast instead of reusing the shared one.
				Toast.makeText(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], Toast.LENGTH_LONG).show();
				finish();
			}
		}
		return errorWoot;
	}

	/**
	 * Rebuilds the displayed address as the lower-case scheme, entry 2, host and path, so query,
	 * fragment, port and user info never appear. It returns with no change if any of the three
	 * parts is missing, and finishes the activity if the URL cannot be parsed.
	 */
	private void applyUrl(String full) {
		
		URI uri;
		try{
			uri = URI.create(full);	
		}catch(IllegalArgumentException iae){
			Toast.makeText(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		String schemeAndHost = uri.getScheme();
		if (schemeAndHost == null) {
			return;
		}
		String host = uri.getHost();
		if (host == null) {
			return;
		}
		String pathOnly = uri.getPath();
		if (pathOnly == null) {
			return;
		}
		schemeAndHost = schemeAndHost.toLowerCase() + 
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
		schemeAndHost += host;
		full = schemeAndHost + pathOnly;

		// For a scheme other than entry 3, only the scheme's characters are tinted, for example
		// four for "http". For entry 3, the first five characters are tinted whatever the scheme's
		// length.
		if (!TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3].equalsIgnoreCase(uri
				.getScheme())) {
			
			Spannable emphasizedUrl = Spannable.Factory.getInstance()
					.newSpannable(full);
			int emphasisEnd = uri.getScheme() == null ? 0 : uri.getScheme().length();
			emphasizedUrl
					.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.http_emphasis)), 0,
							emphasisEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			urlText.setText(emphasizedUrl);
			schemeIcon.setImageResource(R.drawable.insecure);
		} else {
			Spannable emphasizedUrl = Spannable.Factory.getInstance()
					.newSpannable(full);
			emphasizedUrl.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.https_emphasis)), 0,
					5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			urlText.setText(emphasizedUrl);	
			schemeIcon.setImageResource(R.drawable.secure);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		Bundle b = i.getExtras();
		startUri = Uri.parse(b.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]));
		expectedPath = b.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]);
		setContentView(R.layout.activity_popup_webview);
		webView = (WebView) findViewById(R.id.webview);
		titleText = (TextView) findViewById(R.id.popup_title);
		urlText = (TextView) findViewById(R.id.popup_url);
		schemeIcon = (ImageView) findViewById(R.id.popup_scheme_icon);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PopupWebViewClient());
		webView.setWebChromeClient(new TitleChromeClient());
		webView.requestFocus();
		toast = Toast.makeText(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], Toast.LENGTH_LONG);
		// The page loads only when rejectInvalidUrl found a scheme and a host; otherwise the
		// activity is already finishing.
		if (! rejectInvalidUrl(startUri.toString())) {
			webView.loadUrl(startUri.toString());
		}
	}
}
