package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import com.fenterex.cache.ContentImageView;
import com.fenterex.cache.ProfileImageView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

/**
 * Binds ViewPictureFragment's views and click handlers, as ButterKnife's generated injectors do. Each view is
 * required.
 */
public class ViewPictureFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ViewPictureFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.save_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.save_button for field '_saveButton' was not found.");
        }
        target._saveButton = (ImageButton) view;
        view = finder.findById(source, R.id.top_bar);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.top_bar for field '_topbar' was not found.");
        }
        target._topbar = (ViewGroup) view;
        view = finder.findById(source, R.id.video_play_icon);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.video_play_icon for field '_videoPlayIcon' was not found.");
        }
        target._videoPlayIcon = (ImageView) view;
        view = finder.findById(source, R.id.video_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.video_view for field '_videoView' was not found.");
        }
        target._videoView = (VideoView) view;
        view = finder.findById(source, R.id.video_view_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.video_view_container for field '_videoViewContainer' was not found.");
        }
        target._videoViewContainer = (FrameLayout) view;
        view = finder.findById(source, R.id.image_display_pic);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.image_display_pic for field 'contentImageView' was not found.");
        }
        target.contentImageView = (ContentImageView) view;
        view = finder.findById(source, R.id.open_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.open_button for field 'openButton' was not found.");
        }
        target.openButton = (ViewGroup) view;
        view = finder.findById(source, R.id.contact_display_pic);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.contact_display_pic for field 'profImageView' was not found.");
        }
        target.profImageView = (ProfileImageView) view;
        view = finder.findById(source, R.id.label_chat_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.label_chat_title for field 'title' was not found.");
        }
        target.title = (TextView) view;
    }

    public static void reset(ViewPictureFragment target) {
        target._saveButton = null;
        target._topbar = null;
        target._videoPlayIcon = null;
        target._videoView = null;
        target._videoViewContainer = null;
        target.contentImageView = null;
        target.openButton = null;
        target.profImageView = null;
        target.title = null;
    }
}
