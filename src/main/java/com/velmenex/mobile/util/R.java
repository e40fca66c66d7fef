package com.velmenex.mobile.util;

public final class R {

    // XOR-based decoder for obfuscated strings, keyed by character position.
    private static java.lang.String decodeString(java.lang.String input) {
    	java.lang.StringBuilder sb = new java.lang.StringBuilder();
    	char[] toDecode = input.toCharArray();
    	for (int i = 0; i < toDecode.length; i ++) {
    		switch (i % 4) {
    		case 0:
    			sb.append((char)(toDecode[i] ^ 0x34ce2));
    			break;
    		case 1:
    			sb.append((char)(toDecode[i] ^ 0x581e1d92));
    			break;
    		case 2:
    			sb.append((char)(toDecode[i] ^ 0x1dcd3048));
    			break;
    		default:
    			sb.append((char)(~toDecode[i]));
    		}
    	}
    	return sb.toString();
    }

    // XOR-based decoder for obfuscated ints, applied byte by byte.
    private static int decodeInt(int input) {
    	int[] b = new int[4];
    	b[0] = (input & 0xFF);

    	b[1] = (input >> 8 & 0xFF);

    	b[2] = (input >> 16 & 0xFF);

    	b[3] = (input >> 24 & 0xFF);

    	for (int i = 0; i < b.length; i ++) {
    		b[i] ^= 0x13adaa12;
    	}
    	return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
    }

    public static final class id {
        public static final int message = 0x7f080001;
        public static final int progresshud_progressBar = 0x7f080000;
        
        public static final int webview_close = 0x7f080008;
        public static final int webview_title_bar = 0x7f080002;
        public static final int webview_title_bar_advance = 0x7f080004;
        public static final int webview_title_bar_back = 0x7f080003;
        public static final int webview_title_bar_progress = 0x7f080006;
        public static final int webview_title_bar_refresh = 0x7f080005;
        public static final int webview_title_bar_title = 0x7f080007;
        public static final int webview_web = 0x7f080009;
        private static int decodeInt(int input) {
        	int[] b = new int[4];
        	b[0] = (input & 0xFF);

        	b[1] = (input >> 8 & 0xFF);

        	b[2] = (input >> 16 & 0xFF);

        	b[3] = (input >> 24 & 0xFF);

        	for (int i = 0; i < b.length; i ++) {
        		b[i] ^= 0xde1c251c;
        	}
        	return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
        }

        private static java.lang.String decodeString(java.lang.String input) {
        	java.lang.StringBuilder sb = new java.lang.StringBuilder();
        	char[] toDecode = input.toCharArray();
        	for (int i = 0; i < toDecode.length; i ++) {
        		switch (i % 4) {
        		case 0:
        			sb.append((char)(toDecode[i] ^ 0x4fada));
        			break;
        		case 1:
        			sb.append((char)(toDecode[i] ^ 0x59e11118));
        			break;
        		case 2:
        			sb.append((char)(toDecode[i] ^ 0xb00515c4));
        			break;
        		default:
        			sb.append((char)(~toDecode[i]));
        		}
        	}
        	return sb.toString();
        }

        
    }

    public static final class drawable {
        public static final int mobilesdk_progress_hud_bg = 0x7f02002f;
        
        public static final int webview_advance = 0x7f02003b;
        public static final int webview_advance_disabled = 0x7f02003c;
        public static final int webview_advance_selector = 0x7f02003d;
        public static final int webview_back = 0x7f02003e;
        public static final int webview_back_disabled = 0x7f02003f;
        public static final int webview_back_selector = 0x7f020040;
        public static final int webview_close = 0x7f020041;
        public static final int webview_refresh = 0x7f020042;
        public static final int webview_title_bar_bg = 0x7f020043;
        private static java.lang.String decodeString(java.lang.String input) {
        	java.lang.StringBuilder sb = new java.lang.StringBuilder();
        	char[] toDecode = input.toCharArray();
        	for (int i = 0; i < toDecode.length; i ++) {
        		switch (i % 4) {
        		case 0:
        			sb.append((char)(toDecode[i] ^ 0x384ca));
        			break;
        		case 1:
        			sb.append((char)(toDecode[i] ^ 0x5837a049));
        			break;
        		case 2:
        			sb.append((char)(toDecode[i] ^ 0xd93e2323));
        			break;
        		default:
        			sb.append((char)(~toDecode[i]));
        		}
        	}
        	return sb.toString();
        }

        private static int decodeInt(int input) {
        	int[] b = new int[4];
        	b[0] = (input & 0xFF);

        	b[1] = (input >> 8 & 0xFF);

        	b[2] = (input >> 16 & 0xFF);

        	b[3] = (input >> 24 & 0xFF);

        	for (int i = 0; i < b.length; i ++) {
        		b[i] ^= 0x6a03d12;
        	}
        	return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
        }

    }

    public static final class layout {
        public static final int mobilesdk_progress_hud = 0x7f030000;
        public static final int mobilesdk_web_view = 0x7f030001;
        private static java.lang.String decodeString(java.lang.String input) {
        	java.lang.StringBuilder sb = new java.lang.StringBuilder();
        	char[] toDecode = input.toCharArray();
        	for (int i = 0; i < toDecode.length; i ++) {
        		switch (i % 4) {
        		case 0:
        			sb.append((char)(toDecode[i] ^ 0x43999));
        			break;
        		case 1:
        			sb.append((char)(toDecode[i] ^ 0x5872c108));
        			break;
        		case 2:
        			sb.append((char)(toDecode[i] ^ 0x872471dc));
        			break;
        		default:
        			sb.append((char)(~toDecode[i]));
        		}
        	}
        	return sb.toString();
        }

        private static int decodeInt(int input) {
        	int[] b = new int[4];
        	b[0] = (input & 0xFF);

        	b[1] = (input >> 8 & 0xFF);

        	b[2] = (input >> 16 & 0xFF);

        	b[3] = (input >> 24 & 0xFF);

        	for (int i = 0; i < b.length; i ++) {
        		b[i] ^= 0x6ef6e817;
        	}
        	return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
        }

    }

    public static final class string {
        public static final int mobilesdk_social_manager = 0x7f060001;
        
        public static final int mobilesdk_webview_error = 0x7f060000;
        private static java.lang.String decodeString(java.lang.String input) {
        	java.lang.StringBuilder sb = new java.lang.StringBuilder();
        	char[] toDecode = input.toCharArray();
        	for (int i = 0; i < toDecode.length; i ++) {
        		switch (i % 4) {
        		case 0:
        			sb.append((char)(toDecode[i] ^ 0x3182c));
        			break;
        		case 1:
        			sb.append((char)(toDecode[i] ^ 0x580e4760));
        			break;
        		case 2:
        			sb.append((char)(toDecode[i] ^ 0xe8b90fa6));
        			break;
        		default:
        			sb.append((char)(~toDecode[i]));
        		}
        	}
        	return sb.toString();
        }

        private static int decodeInt(int input) {
        	int[] b = new int[4];
        	b[0] = (input & 0xFF);

        	b[1] = (input >> 8 & 0xFF);

        	b[2] = (input >> 16 & 0xFF);

        	b[3] = (input >> 24 & 0xFF);

        	for (int i = 0; i < b.length; i ++) {
        		b[i] ^= 0xa7561f13;
        	}
        	return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
        }

    }

    public static final class dimen {
        public static final int mobile_webview_progress = 0x7f050000;
        private static int decodeInt(int input) {
        	int[] b = new int[4];
        	b[0] = (input & 0xFF);

        	b[1] = (input >> 8 & 0xFF);

        	b[2] = (input >> 16 & 0xFF);

        	b[3] = (input >> 24 & 0xFF);

        	for (int i = 0; i < b.length; i ++) {
        		b[i] ^= 0x87b6e72c;
        	}
        	return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
        }

        private static java.lang.String decodeString(java.lang.String input) {
        	java.lang.StringBuilder sb = new java.lang.StringBuilder();
        	char[] toDecode = input.toCharArray();
        	for (int i = 0; i < toDecode.length; i ++) {
        		switch (i % 4) {
        		case 0:
        			sb.append((char)(toDecode[i] ^ 0x52979));
        			break;
        		case 1:
        			sb.append((char)(toDecode[i] ^ 0x59f00df8));
        			break;
        		case 2:
        			sb.append((char)(toDecode[i] ^ 0xe4d012bf));
        			break;
        		default:
        			sb.append((char)(~toDecode[i]));
        		}
        	}
        	return sb.toString();
        }

    }
    
    public static final class color {
        public static final int mobilesdk_background = 0x7f040003;
        
        public static final int mobilesdk_translucent = 0x7f040001;
        
        public static final int mobilesdk_transparent = 0x7f040002;
        
        public static final int mobilesdk_white = 0x7f040000;
        private static java.lang.String decodeString(java.lang.String input) {
        	java.lang.StringBuilder sb = new java.lang.StringBuilder();
        	char[] toDecode = input.toCharArray();
        	for (int i = 0; i < toDecode.length; i ++) {
        		switch (i % 4) {
        		case 0:
        			sb.append((char)(toDecode[i] ^ 0x35bcd));
        			break;
        		case 1:
        			sb.append((char)(toDecode[i] ^ 0x5829760a));
        			break;
        		case 2:
        			sb.append((char)(toDecode[i] ^ 0x4f007ae7));
        			break;
        		default:
        			sb.append((char)(~toDecode[i]));
        		}
        	}
        	return sb.toString();
        }

        private static int decodeInt(int input) {
        	int[] b = new int[4];
        	b[0] = (input & 0xFF);

        	b[1] = (input >> 8 & 0xFF);

        	b[2] = (input >> 16 & 0xFF);

        	b[3] = (input >> 24 & 0xFF);

        	for (int i = 0; i < b.length; i ++) {
        		b[i] ^= 0x135f6a0a;
        	}
        	return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
        }

    }
    
    public static final class style {
        public static final int mobilesdk_progress_hud = 0x7f070001;
        
        public static final int mobilesdk_textview_0 = 0x7f070000;
        private static java.lang.String decodeString(java.lang.String input) {
        	java.lang.StringBuilder sb = new java.lang.StringBuilder();
        	char[] toDecode = input.toCharArray();
        	for (int i = 0; i < toDecode.length; i ++) {
        		switch (i % 4) {
        		case 0:
        			sb.append((char)(toDecode[i] ^ 0x3c9cd));
        			break;
        		case 1:
        			sb.append((char)(toDecode[i] ^ 0x58494c7f));
        			break;
        		case 2:
        			sb.append((char)(toDecode[i] ^ 0x102356eb));
        			break;
        		default:
        			sb.append((char)(~toDecode[i]));
        		}
        	}
        	return sb.toString();
        }

        private static int decodeInt(int input) {
        	int[] b = new int[4];
        	b[0] = (input & 0xFF);

        	b[1] = (input >> 8 & 0xFF);

        	b[2] = (input >> 16 & 0xFF);

        	b[3] = (input >> 24 & 0xFF);

        	for (int i = 0; i < b.length; i ++) {
        		b[i] ^= 0xe55802ca;
        	}
        	return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
        }

    }
}
