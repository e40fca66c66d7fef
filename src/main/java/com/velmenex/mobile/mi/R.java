package com.velmenex.mobile.mi;

public final class R {
    public final static class style {
        public final static int mobilesdk_progress_hud = 2131165185;
        public final static int mobilesdk_textview_0 = 2131165184;

        @SuppressWarnings("unused")
        private static int decodeInt(final int e) {
            final int K = 0x7E0ABD1D;
            final int[] s = new int[4];
            s[3] = (e >> 24) & 255;
            s[2] = (e >> 16) & 255;
            s[1] = (e >> 8) & 255;
            s[0] = e & 255;
            for (int i = 0; i < s.length; i++) {
                s[i] ^= K;
            }
            return (s[0] & 255) | ((s[1] & 255) << 8) | ((s[2] & 255) << 16) | ((s[3] & 255) << 24);
        }

        @SuppressWarnings("unused")
        private static String decodeString(final String e) {
            final int[] K = {
                    0x000543F1,
                    0x59FCC098,
                    0x1677D309,
                    0x00000000
            };
            final char[] A = e.toCharArray();
            final StringBuilder a = new StringBuilder();
            for (int i = 0; i < A.length; i++) {
                switch (i % 4) {
                    case 0:
                        a.append((char) (A[i] ^ K[0]));
                        break;
                    case 1:
                        a.append((char) (A[i] ^ K[1]));
                        break;
                    case 2:
                        a.append((char) (A[i] ^ K[2]));
                        break;
                    default:
                        a.append((char) ~A[i]);
                        break;
                }
            }
            return a.toString();
        }
    }

    public final static class string {
        public final static int bluetooth = 2131099696;
        public final static int cancel = 2131099705;
        public final static int douban = 2131099677;
        public final static int dropbox = 2131099687;
        public final static int email = 2131099672;
        public final static int evernote = 2131099679;
        public final static int facebook = 2131099668;
        public final static int finish = 2131099706;
        public final static int flickr = 2131099685;
        public final static int foursquare = 2131099682;
        public final static int google_plus_client_inavailable = 2131099654;
        public final static int googleplus = 2131099681;
        public final static int instagram = 2131099689;
        public final static int instagram_client_inavailable = 2131099657;
        public final static int kaixin = 2131099671;
        public final static int kakaostory = 2131099694;
        public final static int kakaostory_client_inavailable = 2131099661;
        public final static int kakaotalk = 2131099693;
        public final static int kakaotalk_client_inavailable = 2131099660;
        public final static int line = 2131099695;
        public final static int line_client_inavailable = 2131099659;
        public final static int linkedin = 2131099680;
        public final static int list_friends = 2131099714;
        public final static int mi_order_error;
        public final static int mi_ordering;
        public final static int mi_pay_error = 2131099721;
        public final static int mi_pay_success = 2131099720;
        public final static int mingdao = 2131099692;
        public final static int mingdao_share_content = 2131099701;
        public final static int mobilesdk_social_manager = 2131099649;
        public final static int mobilesdk_webview_error = 2131099648;
        public final static int multi_share = 2131099710;
        public final static int neteasemicroblog = 2131099676;
        public final static int pinterest = 2131099684;
        public final static int pinterest_client_inavailable = 2131099656;
        public final static int pocket = 2131099698;
        public final static int pull_to_refresh = 2131099716;
        public final static int qq = 2131099683;
        public final static int qq_client_inavailable = 2131099655;
        public final static int qzone = 2131099664;
        public final static int refreshing = 2131099718;
        public final static int release_to_refresh = 2131099717;
        public final static int renren = 2131099670;
        public final static int select_one_plat_at_least = 2131099713;
        public final static int shake2share = 2131099719;
        public final static int share = 2131099709;
        public final static int share_canceled = 2131099712;
        public final static int share_completed = 2131099711;
        public final static int share_failed = 2131099715;
        public final static int share_to = 2131099708;
        public final static int share_to_mingdao = 2131099702;
        public final static int share_to_qq = 2131099700;
        public final static int share_to_qzone = 2131099699;
        public final static int share_to_qzone_default = 2131099703;
        public final static int sharing = 2131099707;
        public final static int shortmessage = 2131099673;
        public final static int sinaweibo = 2131099662;
        public final static int sohumicroblog = 2131099674;
        public final static int sohusuishenkan = 2131099675;
        public final static int tencentweibo = 2131099663;
        public final static int tumblr = 2131099686;
        public final static int twitter = 2131099669;
        public final static int use_login_button = 2131099704;
        public final static int vkontakte = 2131099688;
        public final static int website = 2131099651;
        public final static int wechat = 2131099665;
        public final static int wechat_client_inavailable = 2131099653;
        public final static int wechatfavorite = 2131099667;
        public final static int wechatmoments = 2131099666;
        public final static int weibo_oauth_regiseter = 2131099650;
        public final static int weibo_upload_content = 2131099652;
        public final static int whatsapp = 2131099697;
        public final static int xiaomi_bytes_unit = 2131099728;
        public final static int xiaomi_external_storage_unavailable = 2131099727;
        public final static int xiaomi_kilobytes_unit = 2131099729;
        public final static int xiaomi_megabytes_unit = 2131099730;
        public final static int xiaomi_update_dialog_message = 2131099725;
        public final static int xiaomi_update_dialog_message_diff = 2131099726;
        public final static int xiaomi_update_dialog_title = 2131099724;
        public final static int yixin = 2131099690;
        public final static int yixin_client_inavailable = 2131099658;
        public final static int yixinmoments = 2131099691;
        public final static int youdao = 2131099678;

        static {
            mi_order_error = 2131099723;
            mi_ordering = 2131099722;
        }

        @SuppressWarnings("unused")
        private static String decodeString(final String e) {
            final int[] K = {
                    0x0005605A,
                    0x5A0985E5,
                    0x9F0E3704,
                    0x00000000
            };
            final char[] A = e.toCharArray();
            final StringBuilder a = new StringBuilder();
            for (int i = 0; i < A.length; i++) {
                switch (i % 4) {
                    case 0:
                        a.append((char) (A[i] ^ K[0]));
                        break;
                    case 1:
                        a.append((char) (A[i] ^ K[1]));
                        break;
                    case 2:
                        a.append((char) (A[i] ^ K[2]));
                        break;
                    default:
                        a.append((char) ~A[i]);
                        break;
                }
            }
            return a.toString();
        }

        @SuppressWarnings("unused")
        private static int decodeInt(final int e) {
            final int K = 0xC975F39E;
            final int[] s = new int[4];
            s[3] = (e >> 24) & 255;
            s[2] = (e >> 16) & 255;
            s[1] = (e >> 8) & 255;
            s[0] = e & 255;
            for (int i = 0; i < s.length; i++) {
                s[i] ^= K;
            }
            return (s[0] & 255) | ((s[1] & 255) << 8) | ((s[2] & 255) << 16) | ((s[3] & 255) << 24);
        }
    }

    public final static class layout {
        public final static int mobilesdk_progress_hud = 2130903040;
        public final static int mobilesdk_web_view = 2130903041;

        @SuppressWarnings("unused")
        private static String decodeString(final String e) {
            final int[] K = {
                    0x00059F8D,
                    0x5A1A5EE3,
                    0xD5AB2065,
                    0x00000000
            };
            final char[] A = e.toCharArray();
            final StringBuilder a = new StringBuilder();
            for (int i = 0; i < A.length; i++) {
                switch (i % 4) {
                    case 0:
                        a.append((char) (A[i] ^ K[0]));
                        break;
                    case 1:
                        a.append((char) (A[i] ^ K[1]));
                        break;
                    case 2:
                        a.append((char) (A[i] ^ K[2]));
                        break;
                    default:
                        a.append((char) ~A[i]);
                        break;
                }
            }
            return a.toString();
        }

        @SuppressWarnings("unused")
        private static int decodeInt(final int e) {
            final int K = 0xB3F0BFFC;
            final int[] s = new int[4];
            s[3] = (e >> 24) & 255;
            s[2] = (e >> 16) & 255;
            s[1] = (e >> 8) & 255;
            s[0] = e & 255;
            for (int i = 0; i < s.length; i++) {
                s[i] ^= K;
            }
            return (s[0] & 255) | ((s[1] & 255) << 8) | ((s[2] & 255) << 16) | ((s[3] & 255) << 24);
        }
    }

    public final static class id {
        public final static int message = 2131230721;
        public final static int progresshud_progressBar = 2131230720;
        public final static int webview_close = 2131230728;
        public final static int webview_title_bar = 2131230722;
        public final static int webview_title_bar_advance = 2131230724;
        public final static int webview_title_bar_back = 2131230723;
        public final static int webview_title_bar_progress = 2131230726;
        public final static int webview_title_bar_refresh = 2131230725;
        public final static int webview_title_bar_title = 2131230727;
        public final static int webview_web = 2131230729;

        @SuppressWarnings("unused")
        private static String decodeString(final String e) {
            final int[] K = {
                    0x0005A5E3,
                    0x5A24C4A8,
                    0x5577536,
                    0x00000000
            };
            final char[] A = e.toCharArray();
            final StringBuilder a = new StringBuilder();
            for (int i = 0; i < A.length; i++) {
                switch (i % 4) {
                    case 0:
                        a.append((char) (A[i] ^ K[0]));
                        break;
                    case 1:
                        a.append((char) (A[i] ^ K[1]));
                        break;
                    case 2:
                        a.append((char) (A[i] ^ K[2]));
                        break;
                    default:
                        a.append((char) ~A[i]);
                        break;
                }
            }
            return a.toString();
        }

        @SuppressWarnings("unused")
        private static int decodeInt(final int e) {
            final int K = 0xA81AB500;
            final int[] s = new int[4];
            s[3] = (e >> 24) & 255;
            s[2] = (e >> 16) & 255;
            s[1] = (e >> 8) & 255;
            s[0] = e & 255;
            for (int i = 0; i < s.length; i++) {
                s[i] ^= K;
            }
            return (s[0] & 255) | ((s[1] & 255) << 8) | ((s[2] & 255) << 16) | ((s[3] & 255) << 24);
        }
    }

    public final static class drawable {
        public final static int auth_follow_cb_chd = 2130837504;
        public final static int auth_follow_cb_unc = 2130837505;
        public final static int auth_title_back = 2130837506;
        public final static int btn_back_nor = 2130837507;
        public final static int btn_cancel_back = 2130837508;
        public final static int edittext_back = 2130837509;
        public final static int gray_point = 2130837510;
        public final static int ic_launcher = 2130837511;
        public final static int img_cancel = 2130837513;
        public final static int logo_bluetooth = 2130837514;
        public final static int logo_douban = 2130837515;
        public final static int logo_dropbox = 2130837516;
        public final static int logo_email = 2130837517;
        public final static int logo_evernote = 2130837518;
        public final static int logo_facebook = 2130837519;
        public final static int logo_flickr = 2130837520;
        public final static int logo_foursquare = 2130837521;
        public final static int logo_googleplus = 2130837522;
        public final static int logo_instagram = 2130837523;
        public final static int logo_kaixin = 2130837524;
        public final static int logo_kakaostory = 2130837525;
        public final static int logo_kakaotalk = 2130837526;
        public final static int logo_line = 2130837527;
        public final static int logo_linkedin = 2130837528;
        public final static int logo_mingdao = 2130837529;
        public final static int logo_neteasemicroblog = 2130837530;
        public final static int logo_pinterest = 2130837531;
        public final static int logo_pocket = 2130837532;
        public final static int logo_qq = 2130837533;
        public final static int logo_qzone = 2130837534;
        public final static int logo_renren = 2130837535;
        public final static int logo_shortmessage = 2130837536;
        public final static int logo_sinaweibo = 2130837537;
        public final static int logo_sohumicroblog = 2130837538;
        public final static int logo_sohusuishenkan = 2130837539;
        public final static int logo_tencentweibo = 2130837540;
        public final static int logo_tumblr = 2130837541;
        public final static int logo_twitter = 2130837542;
        public final static int logo_vkontakte = 2130837543;
        public final static int logo_wechat = 2130837544;
        public final static int logo_wechatfavorite = 2130837545;
        public final static int logo_wechatmoments = 2130837546;
        public final static int logo_whatsapp = 2130837547;
        public final static int logo_yixin = 2130837548;
        public final static int logo_yixinmoments = 2130837549;
        public final static int logo_youdao = 2130837550;
        public final static int mobilesdk_progress_hud_bg = 2130837551;
        public final static int pin = 2130837552;
        public final static int share_vp_back = 2130837553;
        public final static int ssdk_auth_title_back = 2130837554;
        public final static int ssdk_back_arr = 2130837555;
        public final static int ssdk_logo = 2130837556;
        public final static int ssdk_oks_ptr_ptr = 2130837557;
        public final static int ssdk_oks_shake_to_share_back = 2130837558;
        public final static int ssdk_oks_yaoyiyao = 2130837559;
        public final static int ssdk_title_div = 2130837560;
        public final static int title_back = 2130837561;
        public final static int title_shadow = 2130837562;
        public final static int webview_advance = 2130837563;
        public final static int webview_advance_disabled = 2130837564;
        public final static int webview_advance_selector = 2130837565;
        public final static int webview_back = 2130837566;
        public final static int webview_back_disabled = 2130837567;
        public final static int webview_back_selector = 2130837568;
        public final static int webview_close = 2130837569;
        public final static int webview_refresh = 2130837570;
        public final static int webview_title_bar_bg = 2130837571;
        public final static int white_point = 2130837572;

        @SuppressWarnings("unused")
        private static String decodeString(final String e) {
            final int[] K = {
                    0x00045F74,
                    0x5880CD3D,
                    0xBA726937,
                    0x00000000
            };
            final char[] A = e.toCharArray();
            final StringBuilder a = new StringBuilder();
            for (int i = 0; i < A.length; i++) {
                switch (i % 4) {
                    case 0:
                        a.append((char) (A[i] ^ K[0]));
                        break;
                    case 1:
                        a.append((char) (A[i] ^ K[1]));
                        break;
                    case 2:
                        a.append((char) (A[i] ^ K[2]));
                        break;
                    default:
                        a.append((char) ~A[i]);
                        break;
                }
            }
            return a.toString();
        }

        @SuppressWarnings("unused")
        private static int decodeInt(final int e) {
            final int K = 0x74557A49;
            final int[] s = new int[4];
            s[3] = (e >> 24) & 255;
            s[2] = (e >> 16) & 255;
            s[1] = (e >> 8) & 255;
            s[0] = e & 255;
            for (int i = 0; i < s.length; i++) {
                s[i] ^= K;
            }
            return (s[0] & 255) | ((s[1] & 255) << 8) | ((s[2] & 255) << 16) | ((s[3] & 255) << 24);
        }
    }

    public final static class dimen {
        public final static int mobile_webview_progress = 2131034112;

        @SuppressWarnings("unused")
        private static int decodeInt(final int e) {
            final int K = 0xDC32454E;
            final int[] s = new int[4];
            s[3] = (e >> 24) & 255;
            s[2] = (e >> 16) & 255;
            s[1] = (e >> 8) & 255;
            s[0] = e & 255;
            for (int i = 0; i < s.length; i++) {
                s[i] ^= K;
            }
            return (s[0] & 255) | ((s[1] & 255) << 8) | ((s[2] & 255) << 16) | ((s[3] & 255) << 24);
        }

        @SuppressWarnings("unused")
        private static String decodeString(final String e) {
            final int[] K = {
                    0x0002D22E,
                    0x56CB170C,
                    0xE0C2E5A6,
                    0x00000000
            };
            final char[] A = e.toCharArray();
            final StringBuilder a = new StringBuilder();
            for (int i = 0; i < A.length; i++) {
                switch (i % 4) {
                    case 0:
                        a.append((char) (A[i] ^ K[0]));
                        break;
                    case 1:
                        a.append((char) (A[i] ^ K[1]));
                        break;
                    case 2:
                        a.append((char) (A[i] ^ K[2]));
                        break;
                    default:
                        a.append((char) ~A[i]);
                        break;
                }
            }
            return a.toString();
        }
    }

    public final static class color {
        public final static int mobilesdk_background = 2130968579;
        public final static int mobilesdk_translucent = 2130968577;
        public final static int mobilesdk_transparent = 2130968578;
        public final static int mobilesdk_white = 2130968576;

        @SuppressWarnings("unused")
        private static String decodeString(final String e) {
            final int[] K = {
                    0x00030E55,
                    0x580D4BA0,
                    0xE7312827,
                    0x00000000
            };
            final char[] A = e.toCharArray();
            final StringBuilder a = new StringBuilder();
            for (int i = 0; i < A.length; i++) {
                switch (i % 4) {
                    case 0:
                        a.append((char) (A[i] ^ K[0]));
                        break;
                    case 1:
                        a.append((char) (A[i] ^ K[1]));
                        break;
                    case 2:
                        a.append((char) (A[i] ^ K[2]));
                        break;
                    default:
                        a.append((char) ~A[i]);
                        break;
                }
            }
            return a.toString();
        }

        @SuppressWarnings("unused")
        private static int decodeInt(final int e) {
            final int K = 0x46A0325;
            final int[] s = new int[4];
            s[3] = (e >> 24) & 255;
            s[2] = (e >> 16) & 255;
            s[1] = (e >> 8) & 255;
            s[0] = e & 255;
            for (int i = 0; i < s.length; i++) {
                s[i] ^= K;
            }
            return (s[0] & 255) | ((s[1] & 255) << 8) | ((s[2] & 255) << 16) | ((s[3] & 255) << 24);
        }
    }

    @SuppressWarnings("unused")
    private static String decodeString(final String e) {
        final int[] K = {
                0x000488A6,
                0x588F4965,
                0xEDE9D821,
                0x00000000
        };
        final char[] A = e.toCharArray();
        final StringBuilder a = new StringBuilder();
        for (int i = 0; i < A.length; i++) {
            switch (i % 4) {
                case 0:
                    a.append((char) (A[i] ^ K[0]));
                    break;
                case 1:
                    a.append((char) (A[i] ^ K[1]));
                    break;
                case 2:
                    a.append((char) (A[i] ^ K[2]));
                    break;
                default:
                    a.append((char) ~A[i]);
                    break;
            }
        }
        return a.toString();
    }

    @SuppressWarnings("unused")
    private static int decodeInt(final int e) {
        final int K = 0x6B7F2EF2;
        final int[] s = new int[4];
        s[3] = (e >> 24) & 255;
        s[2] = (e >> 16) & 255;
        s[1] = (e >> 8) & 255;
        s[0] = e & 255;
        for (int i = 0; i < s.length; i++) {
            s[i] ^= K;
        }
        return (s[0] & 255) | ((s[1] & 255) << 8) | ((s[2] & 255) << 16) | ((s[3] & 255) << 24);
    }
}
