package com.umeng.message.push;

public final class R
{
	private R()
	{
	}

	public static final class id
	{
		public final static int	notification_bar_image			= 0x7f08033a;

		public final static int	u_push_notification_banner_image	= 0x7f080625;

		public final static int	u_push_notification_content		= 0x7f080626;

		public final static int	u_push_notification_icon			= 0x7f080627;

		public final static int	u_push_notification_title			= 0x7f080628;

		public final static int	u_push_notification_top			= 0x7f080629;

		private id()
		{
		}
	}

	public static final class layout
	{
		public final static int	upush_bar_image_notification	= 0x7f0b01e0;

		public final static int	upush_notification_banner		= 0x7f0b01e1;

		private layout()
		{
		}
	}

	public static final class string
	{
		public final static int	app_name		= 0x7f0f0035;

		private string()
		{
		}
	}
}
