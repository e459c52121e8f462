package aldedor.Exoplanet;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AboutActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		ScrollView main = new ScrollView(this);
		main.addView(layout);
		
		TextView titleView = new TextView(this);
		titleView.setTextSize(26);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setText(getString(R.string.app_name));
		layout.addView(titleView);
		
		TextView copyrightView = new TextView(this);
		copyrightView.setGravity(Gravity.CENTER_HORIZONTAL);
		copyrightView.setText(getString(R.string.Copyright));
		layout.addView(copyrightView);
		
		TextView urlView = new TextView(this);
		urlView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The auto-link mask is set before setText because links are found when the text is
		// assigned; swapping the order would leave URLs as plain text.
		urlView.setAutoLinkMask(Linkify.WEB_URLS);
		urlView.setText(getString(R.string.url));
		layout.addView(urlView);
		
		TextView thanksView = new TextView(this);
		thanksView.setGravity(Gravity.CENTER_HORIZONTAL);
		thanksView.setAutoLinkMask(Linkify.WEB_URLS);
		thanksView.setText(getString(R.string.Thanks));
		layout.addView(thanksView);
		
		// The ScrollView, not the inner layout, is handed over so the whole text stack scrolls
		// within the space above the ad.
		setContentView(AdHelper.GetInstance().getAdView(this, main));
	}
}
