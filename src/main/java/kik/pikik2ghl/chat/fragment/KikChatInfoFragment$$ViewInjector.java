package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;
import com.fenterex.cache.ContactImageView;

/**
 * Binds KikChatInfoFragment's @InjectView fields and its @OnClick(2131820595) picture click, as
 * the other $$ViewInjector classes do for their fragments.
 */
public class KikChatInfoFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final KikChatInfoFragment target, Object source) {
        View view = finder.findById(source, R.id.not_in_group_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id 'not_in_group_text' for field '_notInGroupTextView' was not found.");
        }
        target._notInGroupTextView = (TextView) view;
        view = finder.findById(source, R.id.profile_pic_big);
        if (view == null) {
            throw new IllegalStateException("Required view with id 'profile_pic_big' for field '_profilePicBig' was not found.");
        }
        target._profilePicBig = (ContactImageView) view;
        view = finder.findById(source, R.id.verified_star);
        if (view == null) {
            throw new IllegalStateException("Required view with id 'verified_star' for field '_verifiedStar' was not found.");
        }
        target._verifiedStar = (ImageView) view;
        view = finder.findById(source, 2131820595);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820595' for method 'onPictureClick' was not found.");
        }
        view.setOnClickListener(new PictureClickListener(target));
    }

    public static void reset(KikChatInfoFragment target) {
        target._notInGroupTextView = null;
        target._profilePicBig = null;
        target._verifiedStar = null;
    }
}
