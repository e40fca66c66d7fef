package cn.jpush.android.cell;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.DownloadUtil;
import cn.jpush.android.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellInfoCollector
{
  private static final String[] strings;
  private ArrayList<StatRecord> cdmaCells;
  private double latitude;
  private double longitude;
  private int lac;
  private int mnc;
  private int mcc;
  private int cellId;
  private boolean locationValid;
  private boolean gsm;
  boolean loaded;
  int signalStrength;
  private String cdmaInfoJson;
  private int systemId;
  
  private int baseStationId;
  private int networkId;
  private PhoneStateListener phoneStateListener;
  private TelephonyManager telephonyManager;
  
  public CellInfoCollector(Context context)
  {
    this.cdmaCells = new ArrayList();
    if (DownloadUtil.hasPermission(context, strings[1]))
    {
      this.phoneStateListener = new CellStateListener(this);
      this.telephonyManager = ((TelephonyManager)context.getSystemService(strings[0]));
      this.telephonyManager.listen(this.phoneStateListener,
          PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
    }
  }
  
  private String buildCdmaJson()
  { 
    StatRecord record;
    CellLocation cellLocation = this.telephonyManager.getCellLocation();
    try
    {
      String operator = this.telephonyManager.getNetworkOperator();
      int length = operator.length();
      
      if (length == 5)
      {
        this.mcc = Integer.parseInt(operator.substring(0, 3));
        this.mnc = Integer.parseInt(operator.substring(3, length));
      }
      
      if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
        this.loaded = true;
        if (((cellLocation instanceof CdmaCellLocation)) && (cellLocation != null))
        {
          CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;
          int baseLatitude = cdmaLocation.getBaseStationLatitude();
          int baseLongitude = cdmaLocation.getBaseStationLongitude();
          this.latitude = (baseLatitude / 14400.0D);
          this.longitude = (baseLongitude / 14400.0D);
          this.systemId = cdmaLocation.getSystemId();
          this.baseStationId = cdmaLocation.getBaseStationId();
          this.networkId = cdmaLocation.getNetworkId();

          Logger.debug();
          Logger.debug();
          Logger.debug();
           
          record = new StatRecord();
          record.setType(this.baseStationId);
          record.setLevel(this.networkId);
          record.setCount(this.systemId);
          record.setStatus(Integer.parseInt(operator.substring(0, 3)));
           
          record.setMessage(strings[2]);
          this.cdmaCells.add(record);

          Logger.verbose();
          
          String cdma = this.cdmaInfoJson = record.toString();
          return cdma;
        }
      }
    }
    catch (Exception e)
    {
    }
    return null;
  }
  
  private int getCellId()
  {
    if (!this.loaded) {
      refreshCellInfo();
    }
    return this.cellId;
  }
  
  private void refreshCellInfo()
  {
    this.gsm = false;
    this.locationValid = false;
    this.cellId = 0;
    this.lac = 0;
    this.mcc = 0;
    this.mnc = 0;
    
    CellLocation cellLocation = this.telephonyManager == null ? null : this.telephonyManager.getCellLocation();
    StatRecord record;
    if (cellLocation != null)
    {
      if ((this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) && ((cellLocation instanceof GsmCellLocation)))
      {
        this.gsm = true;
        GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
        int cid = gsmLocation.getCid();
        if ((cid > 0) && (cid != 65535))
        {
          this.cellId = cid;
          this.lac = gsmLocation.getLac();
        }
      }
      try
      {
        String operator = this.telephonyManager.getNetworkOperator();
        int length = operator.length();
        if (length == 5)
        {
          this.mcc = Integer.parseInt(operator.substring(0, 3));
          this.mnc = Integer.parseInt(operator.substring(3, length));
        }
        if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
          if ((cellLocation instanceof CdmaCellLocation))
          {
            if (cellLocation != null)
            {
              CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;
              int baseLatitude = cdmaLocation.getBaseStationLatitude();
              int baseLongitude = cdmaLocation.getBaseStationLongitude();
              this.latitude = (baseLatitude / 14400.0D);
              this.longitude = (baseLongitude / 14400.0D);
              this.systemId = cdmaLocation.getSystemId();
              this.baseStationId = cdmaLocation.getBaseStationId();
              this.networkId = cdmaLocation.getNetworkId();

              Logger.debug();
              Logger.debug();
              Logger.debug();
              
              record = new StatRecord();
              record.setType(this.baseStationId);
              record.setLevel(this.networkId);
              record.setCount(this.systemId);
              if ((operator != null) && (operator.length() >= 3)) {
                record.setStatus(Integer.parseInt(operator.substring(0, 3)));
              }
              record.setMessage(strings[2]);
              this.cdmaCells.add(record);

              Logger.verbose();
              
              this.cdmaInfoJson = record.toString();
              this.locationValid = true;
            }
          }
          else
          {
            // Other CDMA location types are read through reflection
            Class locationClass = cellLocation.getClass();
            Class[] noParameterTypes = new Class[0];
            Method baseStationIdGetter = locationClass.getMethod(strings[13], noParameterTypes);
            Method systemIdGetter = locationClass.getMethod(strings[11], noParameterTypes);
            Method networkIdGetter = locationClass.getMethod(strings[12], noParameterTypes);
            Object[] noArguments = new Object[0];
            
            this.baseStationId = ((Integer)baseStationIdGetter.invoke(cellLocation, noArguments)).intValue();
            this.systemId = ((Integer)systemIdGetter.invoke(cellLocation, noArguments)).intValue();
            this.networkId = ((Integer)networkIdGetter.invoke(cellLocation, noArguments)).intValue();
            
            Method baseLatitudeGetter = locationClass.getMethod(strings[10], noParameterTypes);
            Method baseLongitudeGetter = locationClass.getMethod(strings[9], noParameterTypes);
            
            int baseLatId = ((Integer)baseLatitudeGetter.invoke(cellLocation, noArguments)).intValue();
            this.latitude = baseLatId / 14400.0D;
            
            int baseLongId = ((Integer)baseLongitudeGetter.invoke(cellLocation, noArguments)).intValue();
            this.longitude = baseLongId / 14400.0D;
            
            this.locationValid = true;
          }
        }
      }
      catch (Exception e)
      {
        Logger.warn();
      }
    }
  }
  
  private static String unscramble(String paramString)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    char c[] = paramString.toCharArray();
    for (int i = 0; i < c.length; i++)
    {
      switch (i % 4)
      {
      case 0: 
        localStringBuilder.append((char)(c[i] ^ 0x3FD33));
        break;
      case 1: 
        localStringBuilder.append((char)(c[i] ^ 0x586253EC));
        break;
      case 2: 
        localStringBuilder.append((char)(c[i] ^ 0x50A74BAD));
        break;
      case 3: 
        localStringBuilder.append((char)(c[i] ^ 0xFFFFFFFF));
      }
    }
    return localStringBuilder.toString();
  }
  
  private static int unmaskInt(int paramInt)
  {
    int[] arrayOfInt = new int[4];
    arrayOfInt[0] = (paramInt & 0xFF);
    arrayOfInt[1] = ((paramInt >> 8 & 0xFF));
    arrayOfInt[2] = ((paramInt >> 16 & 0xFF));
    arrayOfInt[3] = ((paramInt >> 24 & 0xFF));
    for (int i = 0; i < arrayOfInt.length; i++)
    {
      arrayOfInt[i] ^= 0x9DB7732F;
    }
    return arrayOfInt[0] & 0xFF | (arrayOfInt[1] & 0xFF) << 8 | (arrayOfInt[2] & 0xFF) << 16 | (arrayOfInt[3] & 0xFF) << 24;
  }
  
  public final int getBaseStationId()
  {
    if (!this.loaded) {
      refreshCellInfo();
    }
    return this.baseStationId;
  }
  
  public final JSONArray getCdmaCellJson()
  {
    if (this.telephonyManager == null) {
      return null;
    }
    CellLocation cellLocation = this.telephonyManager.getCellLocation();
  
    try
      {
          String operator = this.telephonyManager.getNetworkOperator();
          int length = operator.length();
          
          if (length == 5)
          {
            this.mcc = Integer.parseInt(operator.substring(0, 3));
            this.mnc = Integer.parseInt(operator.substring(3, length));
          }
          
          if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            this.loaded = true;
            if (((cellLocation instanceof CdmaCellLocation)) && (cellLocation != null))
            {
              CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;
              int baseLatitude = cdmaLocation.getBaseStationLatitude();
              int baseLongitude = cdmaLocation.getBaseStationLongitude();
              this.latitude = (baseLatitude / 14400.0D);
              this.longitude = (baseLongitude / 14400.0D);
              this.systemId = cdmaLocation.getSystemId();
              this.baseStationId = cdmaLocation.getBaseStationId();
              this.networkId = cdmaLocation.getNetworkId();

              Logger.debug();
              Logger.debug();
              Logger.debug();
               
              StatRecord record = new StatRecord();
              record.setType(this.baseStationId);
              record.setLevel(this.networkId);
              record.setCount(this.systemId);
              record.setStatus(Integer.parseInt(operator.substring(0, 3)));
               
              record.setMessage(strings[2]);
              this.cdmaCells.add(record);
               
              return record.toJsonArray();
            }
          }
        }
        catch (Exception e)
        {

        }
    return null;
  }
  
  public final JSONArray getCellInfoJson() {
    JSONArray cells = new JSONArray();
    int[] neighborCells = getNeighborCells();
    
    if (!this.loaded) 
      refreshCellInfo();
            
    double lac = this.lac;
    
    int mcc;
    int mnc;

    if (!this.loaded)
      refreshCellInfo();
    mcc = this.mcc;
 
    if (!this.loaded)
      refreshCellInfo();
    mnc = this.mnc;
    if ((neighborCells == null) || (neighborCells.length < 2)) {
      neighborCells = new int[] { this.cellId, -60 };
    }
    for (int i = 0; (i < neighborCells.length) && (i <= 4); i += 2) {
      int next = neighborCells[i + 1];
      int rssi = (next >= 0 && next <= 31) ? next * 2 - 113 : 0;
      try {
        JSONObject cell = new JSONObject();
        cell.put(strings[3], neighborCells[i]);
        cell.put(strings[5], lac);
        cell.put(strings[7], mcc);
        cell.put(strings[6], mnc);
        cell.put(strings[8], rssi);
        cell.put(strings[4], 0);
        cells.put(cell);
      }
      catch (Exception e) {
        e.getMessage();
        Logger.error();
      }
    }
    if (isLocationValid())
      try {
        String cdmaJson = buildCdmaJson();
        if (cdmaJson != null) {
          JSONObject cell = new JSONObject(cdmaJson);
          cells = new JSONArray().put(cell);
        }
      }
      catch (JSONException e) {
      }
    return cells;
  }
  
  public final int[] getNeighborCells()
  {
    if (getCellId() == 0) {
      return new int[0];
    }
    
    List<NeighboringCellInfo> neighboringCellInfo = null;
    neighboringCellInfo = this.telephonyManager.getNeighboringCellInfo();
    if ((neighboringCellInfo == null) || (neighboringCellInfo.size() == 0)) {
      return new int[] { getCellId() };
    }
    int neighboringCellInfoArr[] = new int[neighboringCellInfo.size() * 2 + 2];
    neighboringCellInfoArr[0] = getCellId();
    neighboringCellInfoArr[1] = this.signalStrength;
    int size = 2;
    
    for (NeighboringCellInfo info : neighboringCellInfo) {
      int cid = info.getCid();
      if ((cid > 0) && (cid != 65535)) {
        neighboringCellInfoArr[size] = cid;
        neighboringCellInfoArr[(size + 1)] = info.getRssi();
        
        size += 2;
      }
    }
    int[] cellsAndSignals = new int[size];
    System.arraycopy(neighboringCellInfoArr, 0, cellsAndSignals, 0, size);

    return cellsAndSignals;
  }
  
  public final boolean isLocationValid()
  {
    if (!this.loaded) {
      refreshCellInfo();
    }
    return this.locationValid;
  }
  
  public final boolean isGsm()
  {
    if (!this.loaded) {
      refreshCellInfo();
    }
    return this.gsm;
  }
  
  public final float getSignalQuality()
  {
    if ((!isLocationValid()) && (isGsm())) {
      getNeighborCells();
    }
    return 1.06535322E+009F;
  }
  
  static
  {
    // Decodes the obfuscated string table
    String[] scrambled = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    String[] decoded = new String[14];
    for (int index = 0; index < decoded.length; index++) {
      char e5[] = unscramble(scrambled[index]).intern().toCharArray();
      int last = 0;
      do {
        char c = e5[last];
        int numArr;
        switch (last % 5) {
        case 0:
          numArr = 7;
          break;
        case 1:
          numArr = 48;
          break;
        case 2:
          numArr = 69;
          break;
        case 3:
          numArr = 6;
          break;
        default:
          numArr = 2;
        }
        e5[last] = (char)(c ^ numArr);
        last++;
      } while (last < e5.length);
      decoded[index] = new String(e5).intern();
    }
    strings = decoded;
  }
}
