/*
 * Keeps a schedule of game notices, ignoring type 1. checkUpdateNotice copies new notices from
 * UserProfileManager.gameNotice with a show time of now, keeping the show time of ones already
 * listed. getNextNotice returns the first notice whose show time has passed. handleNotice either
 * pushes a repeating notice forward by its interval or drops it; handledOnce remembers dropped
 * uids so later syncs skip them.
 */
package ui.mainui;

import gameEngine.Notice;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.ArrayList;

public final class NoticeManager
{
	private static ArrayList<Notice> notices = null;
	private static ArrayList<Notice> handledOnce = new ArrayList<Notice>();

	public static void checkUpdateNotice()
	{
		// The first sync builds the list; notices stays null while no notice other than type 1
		// exists.
		if (notices == null && UserProfileManager.gameNotice != null)
		{
			for (int i = 0; i < UserProfileManager.gameNotice.size(); i++)
			{
				if (UserProfileManager.gameNotice.get(i).getTypeId() != 1)
				{
					Notice n = UserProfileManager.gameNotice.get(i);
					if (notices == null)
					{
						notices = new ArrayList<Notice>();
					}
					n.setNextShowTime(World.currentTimeMillis());
					notices.add(n);
				}
			}
		}
		if (notices != null && UserProfileManager.gameNotice != null)
		{
			for (int i = 0; i < UserProfileManager.gameNotice.size(); i++)
			{
				if (UserProfileManager.gameNotice.get(i).getTypeId() != 1)
				{
					Notice n = UserProfileManager.gameNotice.get(i);
					boolean isNew = true;
					for (int j = 0; j < notices.size(); j++)
					{
						Notice tNotice = notices.get(j);
						// Matching is by uid: the fresh object replaces the stored one but
						// inherits its pending show time.
						if (tNotice.getUid().equals(n.getUid()))
						{
							isNew = false;
							n.setNextShowTime(tNotice.getNextShowTime());
							notices.set(j, n);
							break;
						}
					}
					if (isNew && !wasHandledOnce(n))
					{
						if (notices == null)
						{
							notices = new ArrayList<Notice>();
						}
						n.setNextShowTime(World.currentTimeMillis());
						notices.add(n);
					}
				}
			}
		}
	}

	public static Notice getNextNotice()
	{
		if (notices != null)
		{
			for (int i = 0; i < notices.size(); i++)
			{
				Notice n = notices.get(i);
				if (n.nextShowTime < World.currentTimeMillis())
				{
					return n;
				}
			}
		}
		return null;
	}

	public static ArrayList<Notice> getNotices()
	{
		return notices;
	}

	private static boolean wasHandledOnce(Notice n)
	{
		for (int j = 0; j < handledOnce.size(); j++)
		{
			if (handledOnce.get(j).getUid().equals(n.getUid()))
			{
				return true;
			}
		}
		return false;
	}

	public static void handleNotice(Notice n)
	{
		if (n != null)
		{
			// Types 3 and 9 repeat: the next show time becomes now plus interval seconds, so an
			// interval of 60 gives 60000 ms later. The lookup uses ArrayList.indexOf, which
			// compares with equals.
			if (n.getTypeId() == 3 || n.getTypeId() == 9)
			{
				int index = notices.indexOf(n);
				if (index >= 0 && index < notices.size())
				{
					Notice ntice = notices.get(index);
					if (ntice != null)
					{
						ntice.setNextShowTime(World.currentTimeMillis() + ntice.getInterval() * 1000);
					}
				}
			}
			else
			{
				handledOnce.add(n);
				notices.remove(n);
			}
		}
	}
}
