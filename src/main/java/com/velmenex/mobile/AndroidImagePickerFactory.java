/*
 * Factory for the Android image picker: create casts the given Activity to NativeActivity and
 * wraps it, so any other Activity subclass makes it throw ClassCastException. Two private helpers
 * transform values and strings.
 */
package com.velmenex.mobile;

import android.app.Activity;

public class AndroidImagePickerFactory extends ImagePickerFactory {


    @Override
    ImagePicker create(Activity activity) {
        return new AndroidImagePicker((NativeActivity) activity);
    }

    /**
     * Splits the int into four bytes, XORs each with 0xEF (the constant's low byte), and
     * reassembles them; applying it twice restores the input.
     */
    private  static  int xorInt(int a){
        int []b=new int[4];
        b[3]=0xff&(a>>24);
        b[2]=0xff&(a>>16);
        b[1]=0xff&(a>>8);
        b[0]=0xff&a;
        int c=0xB5FD37EF;
        for(int i=0;i<b.length;i++){
            b[i]=b[i]^c;
        }
        return (0xff&b[0])|(0xff&b[1])<<8|(0xff&b[2])<<16|(0xff&b[3])<<24;
    }
    /**
     * Uses the same position-modulo-4 scheme as the picker's decodeString, but with different XOR
     * constants.
     */
    private static String decodeString(String s){
        StringBuilder builder=new StringBuilder();
        char []cs=s.toCharArray();
        for(int i=0;i<cs.length;i++){
            switch (i%4){
                case 0:
                    builder.append((char)(cs[i]^0x00053160));
                    break;
                case 1:
                    builder.append((char)(cs[i]^0x59FA8562));
                    break;
                case 2:
                    builder.append((char)(cs[i]^0x135FEA2D));
                    break;
                default:
                    builder.append((char)(~cs[i]));

            }
        }
        return builder.toString();
    }
}
