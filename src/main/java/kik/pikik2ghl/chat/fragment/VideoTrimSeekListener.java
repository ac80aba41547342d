/*
 * Maps seek events to the trimming fragment: fraction f of videoDuration becomes the seek position
 * and, for handle moves, a trim bound divided by 1000.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.widget.VideoKeyFrameView;

final class VideoTrimSeekListener
	implements VideoKeyFrameView.SeekListener
{
	VideoTrimSeekListener(VideoTrimmingFragment videotrimmingfragment)
	{
		trimmingFragment = videotrimmingfragment;
	}

	// i: 1 = start handle moved, 2 = end handle moved, 3 = playback position moved
	@Override
	public final void onSeek(float f, int i)
	{
		// With no video view the event is dropped, trim bounds included.
		if(trimmingFragment._videoView != null)
		{
			switch(i)
			{
			case 1:
				// Failures while preparing or seeking are printed and swallowed, so the label and
				// bound below still update.
				try
				{
					VideoTrimmingFragment.prepareForSeek(trimmingFragment);
					trimmingFragment._videoView.seekTo((int)(trimmingFragment.videoDuration * f));
				}
				catch(Exception exception)
				{
					exception.printStackTrace();
				}
				trimmingFragment._editedSizeText.setText(trimmingFragment.getEditedSizeText());
				// For example, videoDuration 20000 and f 0.25 seek to 5000 and give
				// trimStartSeconds 5.0.
				trimmingFragment.trimStartSeconds = (trimmingFragment.videoDuration * f) / 1000F;
				break;
			case 2:
				try
				{
					VideoTrimmingFragment.prepareForSeek(trimmingFragment);
				}
				catch(Exception exception1)
				{
					exception1.printStackTrace();
				}
				trimmingFragment._editedSizeText.setText(trimmingFragment.getEditedSizeText());
				trimmingFragment.trimEndSeconds = (trimmingFragment.videoDuration * f) / 1000F;
				break;
			case 3:
				try
				{
					trimmingFragment._videoView.seekTo((int)(trimmingFragment.videoDuration * f));
				}
				catch(Exception exception2)
				{
					exception2.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	final VideoTrimmingFragment trimmingFragment;
}
