package cn.jpush.android.cell;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

final class CellStateListener
  extends PhoneStateListener
{
  final CellInfoCollector collector;

  private static String unscramble(String paramString)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    char c[] = paramString.toCharArray();
    for (int i = 0; i < c.length; i++)
    {
      switch (i % 4)
      {
      case 0: 
        localStringBuilder.append((char)(c[i] ^ 0x3F2E1));
        break;
      case 1: 
        localStringBuilder.append((char)(c[i] ^ 0x585776FF));
        break;
      case 2: 
        localStringBuilder.append((char)(c[i] ^ 0x44A6629B));
        break;
      case 3: 
        localStringBuilder.append((char)(c[i] ^ 0xFFFFFFFF));
      }
    }
    return localStringBuilder.toString();
  }
  
  CellStateListener(CellInfoCollector collector)
  {
    this.collector = collector;
  }
  
  private static int unmaskInt(int paramInt)
  {
    int[] arrayOfInt = new int[4];
    arrayOfInt[3] = (paramInt >> 24 & 0xFF);
    arrayOfInt[2] = (paramInt >> 16 & 0xFF);
    arrayOfInt[1] = (paramInt >> 8 & 0xFF);
    arrayOfInt[0] = (paramInt & 0xFF);
    for (int i = 0; i < arrayOfInt.length; i++)
    {
      arrayOfInt[i] ^= 0xC0BA60AF;
    }
    return arrayOfInt[0] & 0xFF | (arrayOfInt[1] & 0xFF) << 8 | (arrayOfInt[2] & 0xFF) << 16 | (arrayOfInt[3] & 0xFF) << 24;
  }
  
  @Override
  public final void onCellLocationChanged(CellLocation location)
  {
    this.collector.loaded = false;
  }
  
  @Override
  public final void onSignalStrengthChanged(int level)
  {
    this.collector.signalStrength = level;
  }
}
