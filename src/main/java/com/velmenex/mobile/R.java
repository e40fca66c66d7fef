package com.velmenex.mobile;

public final class R {
   private static int decodeInt(int E){
   	int[] data = new int[4];
   	data[3] = (E >> 24) & 0xFF;
   	data[2] = (E >> 16) & 0xFF;
   	data[1] = (E >> 8) & 0xFF;
   	data[0] = E & 0xFF;
   	for(int i = 0; i < data.length; i++){
   	data[i] ^= 0xb8467926;
   }
   	return (data[0] & 0xFF) | 
	(data[1] & 0xFF) << 8 |
	(data[2] & 0xFF) << 16 |
	(data[3] & 0xFF) << 24;
   	}

   private static String decodeString(String E){
   	StringBuilder ret = new StringBuilder();
   	char[] data = E.toCharArray();
   	for(int i = 0; i < data.length; i++){
   	switch (i % 4){
   	case 0:
   	ret.append((char) (data[i] ^ 0x2c48f));
   	break;
   	case 1:
   	ret.append((char) (data[i] ^ 0x56c9a761));
   	break;
   	case 2:
   	ret.append((char) (data[i] ^ 0xdf10c33f));
   	break;
   	default:
   	ret.append((char) ~data[i]);
   }
   	}
   	return ret.toString();
   	}

   public static final class color {
	  public static final int mobilesdk_white = 2130968576;
	  public static final int mobilesdk_translucent = 2130968577;
	  public static final int mobilesdk_transparent = 2130968578;
	  public static final int mobilesdk_background = 2130968579;

	  private static String decodeString(String E){
	  	StringBuilder ret = new StringBuilder();
	  	char[] data = E.toCharArray();
	  	for(int i = 0; i < data.length; i++){
	  	switch (i % 4){
	  	case 0:
	  	ret.append((char) (data[i] ^ 0x30afa));
	  	break;
	  	case 1:
	  	ret.append((char) (data[i] ^ 0x56db64aa));
	  	break;
	  	case 2:
	  	ret.append((char) (data[i] ^ 0x172950a0));
	  	break;
	  	default:
	  	ret.append((char) ~data[i]);
	  }
	  	}
	  	return ret.toString();
	  	}

	  private static int decodeInt(int E){
	  	int[] data = new int[4];
	  	data[3] = (E >> 24) & 0xFF;
	  	data[2] = (E >> 16) & 0xFF;
	  	data[1] = (E >> 8) & 0xFF;
	  	data[0] = E & 0xFF;
	  	for(int i = 0; i < data.length; i++){
	  	data[i] ^= 0x34621e50;
	  }
	  	return (data[0] & 0xFF) | 
	(data[1] & 0xFF) << 8 |
	(data[2] & 0xFF) << 16 |
	(data[3] & 0xFF) << 24;
	  	}
   }

   public static final class drawable {
	  public static final int title_back = 2130837561;
	  public static final int gray_point = 2130837510;
	  public static final int logo_vkontakte = 2130837543;
	  public static final int logo_douban = 2130837515;
	  public static final int ssdk_logo = 2130837556;
	  public static final int logo_dropbox = 2130837516;
	  public static final int webview_back_disabled = 2130837567;
	  public static final int webview_advance_disabled = 2130837564;
	  public static final int logo_yixin = 2130837548;
	  public static final int logo_sinaweibo = 2130837537;
	  public static final int ssdk_oks_yaoyiyao = 2130837559;
	  public static final int btn_cancel_back = 2130837508;
	  public static final int logo_pocket = 2130837532;
	  public static final int logo_flickr = 2130837520;
	  public static final int logo_sohusuishenkan = 2130837539;
	  public static final int logo_qzone = 2130837534;
	  public static final int webview_refresh = 2130837570;
	  public static final int logo_kakaotalk = 2130837526;
	  public static final int webview_title_bar_bg = 2130837571;
	  public static final int ic_launcher = 2130837511;
	  public static final int logo_mingdao = 2130837529;
	  public static final int auth_follow_cb_chd = 2130837504;
	  public static final int logo_evernote = 2130837518;
	  public static final int logo_tumblr = 2130837541;
	  public static final int logo_tencentweibo = 2130837540;
	  public static final int logo_googleplus = 2130837522;
	  public static final int logo_youdao = 2130837550;
	  public static final int logo_wechat = 2130837544;
	  public static final int logo_facebook = 2130837519;
	  public static final int ssdk_back_arr = 2130837555;
	  public static final int auth_follow_cb_unc = 2130837505;
	  public static final int logo_instagram = 2130837523;
	  public static final int logo_neteasemicroblog = 2130837530;
	  public static final int auth_title_back = 2130837506;
	  public static final int ssdk_auth_title_back = 2130837554;
	  public static final int pin = 2130837552;
	  public static final int logo_sohumicroblog = 2130837538;
	  public static final int share_vp_back = 2130837553;
	  public static final int ssdk_oks_ptr_ptr = 2130837557;
	  public static final int logo_whatsapp = 2130837547;
	  public static final int logo_kakaostory = 2130837525;
	  public static final int white_point = 2130837572;
	  public static final int logo_shortmessage = 2130837536;
	  public static final int logo_line = 2130837527;
	  public static final int edittext_back = 2130837509;
	  public static final int btn_back_nor = 2130837507;
	  public static final int img_cancel = 2130837513;
	  public static final int logo_foursquare = 2130837521;
	  public static final int logo_pinterest = 2130837531;
	  public static final int logo_email = 2130837517;
	  public static final int webview_advance = 2130837563;
	  public static final int logo_linkedin = 2130837528;
	  public static final int ssdk_oks_shake_to_share_back = 2130837558;
	  public static final int ssdk_title_div = 2130837560;
	  public static final int logo_renren = 2130837535;
	  public static final int logo_yixinmoments = 2130837549;
	  public static final int logo_bluetooth = 2130837514;
	  public static final int logo_kaixin = 2130837524;
	  public static final int logo_wechatmoments = 2130837546;
	  public static final int mobilesdk_progress_hud_bg = 2130837551;
	  public static final int logo_twitter = 2130837542;
	  public static final int logo_wechatfavorite = 2130837545;
	  public static final int webview_back_selector = 2130837568;
	  public static final int logo_qq = 2130837533;
	  public static final int webview_close = 2130837569;
	  public static final int title_shadow = 2130837562;
	  public static final int webview_back = 2130837566;
	  public static final int webview_advance_selector = 2130837565;

	  private static String decodeString(String E){
	  	StringBuilder ret = new StringBuilder();
	  	char[] data = E.toCharArray();
	  	for(int i = 0; i < data.length; i++){
	  	switch (i % 4){
	  	case 0:
	  	ret.append((char) (data[i] ^ 0x4c19e));
	  	break;
	  	case 1:
	  	ret.append((char) (data[i] ^ 0x59d0c223));
	  	break;
	  	case 2:
	  	ret.append((char) (data[i] ^ 0x7994c468));
	  	break;
	  	default:
	  	ret.append((char) ~data[i]);
	  }
	  	}
	  	return ret.toString();
	  	}

	  private static int decodeInt(int E){
	  	int[] data = new int[4];
	  	data[3] = (E >> 24) & 0xFF;
	  	data[2] = (E >> 16) & 0xFF;
	  	data[1] = (E >> 8) & 0xFF;
	  	data[0] = E & 0xFF;
	  	for(int i = 0; i < data.length; i++){
	  	data[i] ^= 0x74e53a6a;
	  }
	  	return (data[0] & 0xFF) | 
	(data[1] & 0xFF) << 8 |
	(data[2] & 0xFF) << 16 |
	(data[3] & 0xFF) << 24;
	  	}
   }

   public static final class dimen {
	  public static final int mobile_webview_progress = 2131034112;

	  private static String decodeString(String E){
	  	StringBuilder ret = new StringBuilder();
	  	char[] data = E.toCharArray();
	  	for(int i = 0; i < data.length; i++){
	  	switch (i % 4){
	  	case 0:
	  	ret.append((char) (data[i] ^ 0x5d870));
	  	break;
	  	case 1:
	  	ret.append((char) (data[i] ^ 0x5a343602));
	  	break;
	  	case 2:
	  	ret.append((char) (data[i] ^ 0x3a563faf));
	  	break;
	  	default:
	  	ret.append((char) ~data[i]);
	  }
	  	}
	  	return ret.toString();
	  	}

	  private static int decodeInt(int E){
	  	int[] data = new int[4];
	  	data[3] = (E >> 24) & 0xFF;
	  	data[2] = (E >> 16) & 0xFF;
	  	data[1] = (E >> 8) & 0xFF;
	  	data[0] = E & 0xFF;
	  	for(int i = 0; i < data.length; i++){
	  	data[i] ^= 0x117895dd;
	  }
	  	return (data[0] & 0xFF) | 
	(data[1] & 0xFF) << 8 |
	(data[2] & 0xFF) << 16 |
	(data[3] & 0xFF) << 24;
	  	}
   }

   public static final class id {
	  public static final int webview_title_bar = 2131230722;
	  public static final int progresshud_progressBar = 2131230720;
	  public static final int webview_title_bar_progress;
	  public static final int webview_title_bar_back;
	  public static final int webview_web;
	  public static final int webview_close;
	  public static final int webview_title_bar_title = 2131230727;
	  public static final int webview_title_bar_advance;
	  public static final int webview_title_bar_refresh;
	  public static final int message;

	  private static int decodeInt(int E){
	  	int[] data = new int[4];
	  	data[3] = (E >> 24) & 0xFF;
	  	data[2] = (E >> 16) & 0xFF;
	  	data[1] = (E >> 8) & 0xFF;
	  	data[0] = E & 0xFF;
	  	for(int i = 0; i < data.length; i++){
	  	data[i] ^= 0x5464d53a;
	  }
	  	return (data[0] & 0xFF) | 
	(data[1] & 0xFF) << 8 |
	(data[2] & 0xFF) << 16 |
	(data[3] & 0xFF) << 24;
	  	}

	private static String decodeString(String E){
	  	StringBuilder ret = new StringBuilder();
	  	char[] data = E.toCharArray();
	  	for(int i = 0; i < data.length; i++){
	  	switch (i % 4){
	  	case 0:
	  	ret.append((char) (data[i] ^ 0x4512a));
	  	break;
	  	case 1:
	  	ret.append((char) (data[i] ^ 0x587f0a0d));
	  	break;
	  	case 2:
	  	ret.append((char) (data[i] ^ 0xb8acd19e));
	  	break;
	  	default:
	  	ret.append((char) ~data[i]);
	  }
	  	}
	  	return ret.toString();
	  	}


	 static {
	    webview_title_bar_progress = 2131230726;
	    webview_title_bar_back = 2131230723;
	    webview_web = 2131230729;
	    webview_close = 2131230728;
	    webview_title_bar_advance = 2131230724;
	    webview_title_bar_refresh = 2131230725;
	    message = 2131230721;
	 }
   }

   public static final class layout {
	  public static final int mobilesdk_progress_hud;
	  public static final int mobilesdk_web_view;

	  private static String decodeString(String E){
	  	StringBuilder ret = new StringBuilder();
	  	char[] data = E.toCharArray();
	  	for(int i = 0; i < data.length; i++){
	  	switch (i % 4){
	  	case 0:
	  	ret.append((char) (data[i] ^ 0x4b24a));
	  	break;
	  	case 1:
	  	ret.append((char) (data[i] ^ 0x59c565bb));
	  	break;
	  	case 2:
	  	ret.append((char) (data[i] ^ 0x6d5eb7ed));
	  	break;
	  	default:
	  	ret.append((char) ~data[i]);
	  }
	  	}
	  	return ret.toString();
	  	}

	  private static int decodeInt(int E){
	  	int[] data = new int[4];
	  	data[3] = (E >> 24) & 0xFF;
	  	data[2] = (E >> 16) & 0xFF;
	  	data[1] = (E >> 8) & 0xFF;
	  	data[0] = E & 0xFF;
	  	for(int i = 0; i < data.length; i++){
	  	data[i] ^= 0xa529ec49;
	  }
	  	return (data[0] & 0xFF) | 
	(data[1] & 0xFF) << 8 |
	(data[2] & 0xFF) << 16 |
	(data[3] & 0xFF) << 24;
	  	}


	 static {
	  	mobilesdk_progress_hud = 2130903040;
	    mobilesdk_web_view = 2130903041;
	 }
   }

   public static final class string {
	  public static final int douban = 2131099677;
	  public static final int twitter = 2131099669;
	  public static final int googleplus = 2131099681;
	  public static final int dropbox = 2131099687;
	  public static final int pull_to_refresh = 2131099716;
	  public static final int foursquare = 2131099682;
	  public static final int wechat = 2131099665;
	  public static final int kakaostory_client_inavailable = 2131099661;
	  public static final int flickr = 2131099685;
	  public static final int kakaotalk_client_inavailable = 2131099660;
	  public static final int share = 2131099709;
	  public static final int tencentweibo = 2131099663;
	  public static final int select_one_plat_at_least = 2131099713;
	  public static final int list_friends = 2131099714;
	  public static final int share_failed = 2131099715;
	  public static final int mobilesdk_webview_error;
	  public static final int weibo_oauth_regiseter = 2131099650;
	  public static final int email = 2131099672;
	  public static final int cancel = 2131099705;
	  public static final int linkedin = 2131099680;
	  public static final int share_to_qzone_default = 2131099703;
	  public static final int shake2share = 2131099719;
	  public static final int instagram_client_inavailable = 2131099657;
	  public static final int share_to_qzone = 2131099699;
	  public static final int share_to_mingdao = 2131099702;
	  public static final int use_login_button = 2131099704;
	  public static final int weibo_upload_content = 2131099652;
	  public static final int sinaweibo = 2131099662;
	  public static final int whatsapp = 2131099697;
	  public static final int wechatmoments = 2131099666;
	  public static final int neteasemicroblog = 2131099676;
	  public static final int line_client_inavailable = 2131099659;
	  public static final int sharing = 2131099707;
	  public static final int share_to = 2131099708;
	  public static final int vkontakte = 2131099688;
	  public static final int kaixin = 2131099671;
	  public static final int pinterest = 2131099684;
	  public static final int line = 2131099695;
	  public static final int qzone = 2131099664;
	  public static final int yixin_client_inavailable = 2131099658;
	  public static final int tumblr = 2131099686;
	  public static final int pocket = 2131099698;
	  public static final int mingdao_share_content = 2131099701;
	  public static final int bluetooth = 2131099696;
	  public static final int yixinmoments = 2131099691;
	  public static final int share_canceled = 2131099712;
	  public static final int multi_share = 2131099710;
	  public static final int mingdao = 2131099692;
	  public static final int share_to_qq = 2131099700;
	  public static final int instagram = 2131099689;
	  public static final int refreshing = 2131099718;
	  public static final int mobilesdk_social_manager;
	  public static final int release_to_refresh = 2131099717;
	  public static final int website = 2131099651;
	  public static final int kakaotalk = 2131099693;
	  public static final int qq = 2131099683;
	  public static final int wechatfavorite = 2131099667;
	  public static final int google_plus_client_inavailable = 2131099654;
	  public static final int kakaostory = 2131099694;
	  public static final int qq_client_inavailable = 2131099655;
	  public static final int evernote = 2131099679;
	  public static final int shortmessage = 2131099673;
	  public static final int facebook = 2131099668;
	  public static final int renren = 2131099670;
	  public static final int share_completed = 2131099711;
	  public static final int finish = 2131099706;
	  public static final int pinterest_client_inavailable = 2131099656;
	  public static final int sohumicroblog = 2131099674;
	  public static final int sohusuishenkan = 2131099675;
	  public static final int youdao = 2131099678;
	  public static final int wechat_client_inavailable = 2131099653;
	  public static final int yixin = 2131099690;

	  private static String decodeString(String E){
	  	StringBuilder ret = new StringBuilder();
	  	char[] data = E.toCharArray();
	  	for(int i = 0; i < data.length; i++){
	  	switch (i % 4){
	  	case 0:
	  	ret.append((char) (data[i] ^ 0x4befd));
	  	break;
	  	case 1:
	  	ret.append((char) (data[i] ^ 0x59d0a821));
	  	break;
	  	case 2:
	  	ret.append((char) (data[i] ^ 0x798815c5));
	  	break;
	  	default:
	  	ret.append((char) ~data[i]);
	  }
	  	}
	  	return ret.toString();
	  	}

	  private static int decodeInt(int E){
	  	int[] data = new int[4];
	  	data[3] = (E >> 24) & 0xFF;
	  	data[2] = (E >> 16) & 0xFF;
	  	data[1] = (E >> 8) & 0xFF;
	  	data[0] = E & 0xFF;
	  	for(int i = 0; i < data.length; i++){
	  	data[i] ^= 0x5fbceec7;
	  }
	  	return (data[0] & 0xFF) | 
	(data[1] & 0xFF) << 8 |
	(data[2] & 0xFF) << 16 |
	(data[3] & 0xFF) << 24;
	  	}


	 static {
	    mobilesdk_webview_error = 2131099648;
	    mobilesdk_social_manager = 2131099649;
	 }
   }

   public static final class style {
	  public static final int mobilesdk_textview_0 = 2131165184;
	  public static final int mobilesdk_progress_hud;

	  private static int decodeInt(int E){
	  	int[] data = new int[4];
	  	data[3] = (E >> 24) & 0xFF;
	  	data[2] = (E >> 16) & 0xFF;
	  	data[1] = (E >> 8) & 0xFF;
	  	data[0] = E & 0xFF;
	  	for(int i = 0; i < data.length; i++){
	  	data[i] ^= 0xd73964b4;
	  }
	  	return (data[0] & 0xFF) | 
	(data[1] & 0xFF) << 8 |
	(data[2] & 0xFF) << 16 |
	(data[3] & 0xFF) << 24;
	  	}

	private static String decodeString(String E){
	  	StringBuilder ret = new StringBuilder();
	  	char[] data = E.toCharArray();
	  	for(int i = 0; i < data.length; i++){
	  	switch (i % 4){
	  	case 0:
	  	ret.append((char) (data[i] ^ 0x4c4c7));
	  	break;
	  	case 1:
	  	ret.append((char) (data[i] ^ 0x59d12f09));
	  	break;
	  	case 2:
	  	ret.append((char) (data[i] ^ 0x79be1b8c));
	  	break;
	  	default:
	  	ret.append((char) ~data[i]);
	  }
	  	}
	  	return ret.toString();
	  	}


	 static {
	    mobilesdk_progress_hud = 2131165185;
	 }
   }

}
