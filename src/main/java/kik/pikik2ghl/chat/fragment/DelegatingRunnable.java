/*
 * When run, asks the fragment held by the given MemberActionCallback to refresh its members.
 */
package kik.pikik2ghl.chat.fragment;

final class DelegatingRunnable
	implements Runnable
{
	DelegatingRunnable(MemberActionCallback groupmemberserrorhandler)
	{
		delegate = groupmemberserrorhandler;
	}

	@Override
	public final void run()
	{
		delegate.fragment.refreshMembers();
	}

	final MemberActionCallback delegate;
}
