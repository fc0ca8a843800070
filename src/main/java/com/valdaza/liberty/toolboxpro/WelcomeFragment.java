/*
 * Builds one page of a swipeable intro guide, chosen by a position that newInstance stores in the
 * fragment's arguments. Positions 0 to 3 fill a shared layout with a title, two text blocks and an
 * image. Position 4 hides those views and shows a bundled HTML welcome page in a WebView with
 * three action buttons. The buttons share one click listener that vibrates and then opens a store
 * listing, a store search or a mail composer, reading the package name through the context kept in
 * mContext.
 */
package com.valdaza.liberty.toolboxpro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.util.ui.Font;
import com.valdaza.liberty.toolbox.R;

import java.util.List;

public class WelcomeFragment extends Fragment {

  private static final String CHANGELOG_URL = "file:///android_asset/html/changelog.html";
  private static final String WELCOME_URL = "file:///android_asset/html/welcome.html";

  /**
   * Set on each onCreateView call and stays null until the first view is built, so the click
   * listener depends on a view having been created.
   */
  private Context mContext;

  /**
   * Stores the page index under the "position" key, which onCreateView reads back; fragment
   * arguments are kept when the framework re-creates the fragment.
   */
  public static Fragment newInstance(int pos) {
    Fragment frag = new WelcomeFragment();
    Bundle b = new Bundle();
    b.putInt("position", pos);
    frag.setArguments(b);
    return frag;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    // Precondition: the fragment must come from newInstance, otherwise there are no arguments to
    // read the position from.
    Bundle args = getArguments();
    int pos = args.getInt("position");
    final Context context = getActivity();
    mContext = context;
    // Inflated without a parent, so the root layout params of guide_page are not resolved against
    // container.
    ViewGroup guidePage = (ViewGroup) inflater.inflate(R.layout.guide_page, null);

    TextView title = (TextView) guidePage.findViewById(R.id.Guide_Title);
    WebView text = (WebView) guidePage.findViewById(R.id.webView);
    TextView mText01 = (TextView) guidePage.findViewById(R.id.Guide_Text01);
    ImageView mImage = (ImageView) guidePage.findViewById(R.id.Guide_Image);
    TextView mText02 = (TextView) guidePage.findViewById(R.id.Guide_Text02);
    Typeface roboto = Font.getRobotoRegular(context.getAssets());
    title.setTypeface(roboto);
    mText01.setTypeface(roboto);
    mText02.setTypeface(roboto);
    text.setBackgroundColor(Color.TRANSPARENT);
    text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    // Pages exist for positions 0 to 4; anything else falls to the null return below.
    if (pos == 0) {
      title.setText(context.getString(R.string.g_p1_title));
      mText01.setText(context.getString(R.string.g_p1m1_msg));
      mText02.setText(context.getString(R.string.g_p1m2_msg));

      mImage.setImageResource(R.drawable.guide001);
    } else if (pos == 1) {
      title.setText(getActivity().getString(R.string.tab_tools));
      mText01.setText(context.getString(R.string.g_p2m1_msg));
      mText02.setText(context.getString(R.string.g_p2m2_msg));
      mImage.setImageResource(R.drawable.guide002);
    } else if (pos == 2) {
      title.setText(getActivity().getString(R.string.tab_performance));
      mText01.setText(context.getString(R.string.g_p3m1_msg));
      mText02.setText(context.getString(R.string.g_p3m2_msg));
      mImage.setImageResource(R.drawable.guide003);
    } else if (pos == 3) {
      title.setText(getActivity().getString(R.string.tab_interface));
      mText01.setText(context.getString(R.string.g_p4m1_msg));
      mText02.setText(context.getString(R.string.g_p4m2_msg));
      mImage.setImageResource(R.drawable.guide004);
    } else if (pos == 4) {
      // The three button ids are wired in a loop to one shared listener, which tells them apart by
      // view id.
      final LinearLayout layout = (LinearLayout) guidePage.findViewById(R.id.share_buttons);
      for (int i : new int[] { R.id.rate_app, R.id.more_apps, R.id.email_us }) {
        guidePage.findViewById(i).setOnClickListener(onImageButtonClick);
      }
      // Only the final page changes visibility, swapping the image-and-text views for the WebView
      // and the button row.
      mText01.setVisibility(View.GONE);
      mText02.setVisibility(View.GONE);
      mImage.setVisibility(View.GONE);
      text.setVisibility(View.VISIBLE);
      layout.setVisibility(View.VISIBLE);
      title.setText(context.getString(R.string.g_p6_title));
      text.loadUrl(WELCOME_URL);
      text.setBackgroundColor(Color.TRANSPARENT);
      text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    } else {
      // No page exists for any other position
      return null;
    }
    return guidePage;
  }

  private View.OnClickListener onImageButtonClick = new View.OnClickListener() {

    public void onClick(View view) {
      // Each tap first gives a 100 ms vibration, then branches on the tapped view's id.
      final Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(100);
      int id = view.getId();
      if (id == R.id.rate_app) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
        startActivity(intent);
      } else if (id == R.id.more_apps) {
        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=appdeveloper"));
        startActivity(moreAppsIntent);
      } else if (id == R.id.email_us) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "developer@mail.example" });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        // Lists the activities that can handle the send intent, so one unwanted handler can be
        // dropped before choosing how to launch.
        final List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(
            emailIntent, 0);
        // Google Drive is not an email client, drop it from the choices
        for (final ResolveInfo info : matches) {
          if (info.activityInfo.packageName.equals("com.google.android.apps.docs")) {
            matches.remove(info);
            // Stops right after the removal, since continuing a for-each over a list just changed
            // through remove would throw ConcurrentModificationException.
            break;
          }
        }
        // With exactly one handler left, the intent is pinned to that package so it opens
        // directly. With zero or several, startActivity gets the intent unpinned; the filtered
        // list is only used for this count.
        if (matches.size() == 1) {
          emailIntent.setPackage(matches.get(0).activityInfo.packageName);
        }
        startActivity(emailIntent);
      }
    }
  };

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Marks the fragment as visible to the user each time its state is saved.
    setUserVisibleHint(true);
  }
}
