/*
 * Wraps the RealIDRfid driver for a UHF RFID module and turns its raw return codes into booleans,
 * ints and parsed strings. The constructor takes the device code from the shared KeyInfo
 * singleton, or reads it from a system property. initKeyInfo then records the model's power-on and
 * power-off bytes, its power node and its serial port. powerOn has to run before the tag and
 * configuration calls, because it powers the module and then opens the serial port through init.
 * powerOff powers the module down and closes the port. The code treating a result as success
 * differs by call: 0, 1 or 1020, or anything other than -1000 and -1020.
 */
package realid.rfidlib;

import static realid.rfidlib.CommonUtil.IDATA_UHF;
import static realid.rfidlib.CommonUtil.IDATA_UHF_NEW;
import static realid.rfidlib.CommonUtil.SACNDEV;
import static realid.rfidlib.CommonUtil.TTYMT0;
import static realid.rfidlib.CommonUtil.TTYMT2;
import static realid.rfidlib.CommonUtil.TTYS0;
import static realid.rfidlib.CommonUtil.TTYS1;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.idata.bean.KeyInfo;
import com.idata.rfid.SerialPortControl;

public class MyLib {
    private Context con;
    private RealIDRfid driver = new RealIDRfid();
    /**
     * KeyInfo is a process-wide singleton. A device code stored by one MyLib is reused by later
     * instances, and the property lookup is skipped for them.
     */
    private KeyInfo mKeyInfo;

    public final int RESERVED=0x00;
    public final int EPC=0x01;
    public final int TID=0x02;
    public final int USR=0x03;

    private final String A25_Device="A25V200";
    private final String A28_Device="A28V200";
    private final String A20_Device="A20V200";
    private final String M102_Device="M102";
    private final String M107_Device = "M107";
    private final String L107_Device = "L107";
    private final String M116_Device = "M116";
    private final String V4G95_Device = "KBA2KV100";
    private final String X118_Device = "X118";
    private final String M118_Device = "M118";

    /**
     * Set only for the A25, A28 and A20 codes, and never cleared once set.
     */
    private boolean ifJ06 = false;

    public MyLib(Context context){

        con=context;
        mKeyInfo  = KeyInfo.getInstance();

        // The property name depends on the SDK level: persist.idata.device.code before Android P,
        // ro.idata.product.hardware from P onward.
        if (TextUtils.isEmpty(mKeyInfo.getDeviceCode())){
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.P) {
                mKeyInfo.setDeviceCode(CommonUtil.getSystemProp("persist.idata.device.code"));
            }else {
                mKeyInfo.setDeviceCode(CommonUtil.getSystemProp("ro.idata.product.hardware"));
            }
        }
        // An empty device code makes initKeyInfo throw. The exception is caught here, so
        // construction still succeeds, and powerOn and powerOff later return false on their
        // empty-code check.
        try {
            initKeyInfo(mKeyInfo.getDeviceCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void enableUartComm_UHF(boolean para){

        Intent intent = new Intent("android.intent.extra.EMSH_REQUEST");
        intent.putExtra("cmd", "emsh.REQUEST_ENABLE_UHF_COMM");
        intent.putExtra("arg1", para ? 1 : 0);
        con.sendBroadcast(intent);
    }
    private void setPowerState_UHF(boolean para){

        Intent intent = new Intent("android.intent.extra.EMSH_REQUEST");
        intent.putExtra("cmd", "emsh.REQUEST_SET_POWER_MODE");
        // Power mode 2 is requested when turning on and 0 when turning off.
        intent.putExtra("arg1", para ? 2 : 0);
        con.sendBroadcast(intent);
    }

    private boolean free(){
        return 0==driver.Close_Com();
    }
    private boolean init(String deviceNode){

        int flag=driver.initRFID(deviceNode);
        // Both -1000 and -1 count as failure. Every other value from initRFID counts as success.
        return -1000!=flag&&-1!=flag;
    }

    private void initKeyInfo(String deviceCode) throws Exception {

        if (TextUtils.isEmpty(deviceCode)){
            throw new Exception("DeviceCode is null ");
        }
        Log.e("cyd", "deviceCode = " + deviceCode);

        // The default label shares the M102 branch, so any unrecognised code is handled as a
        // trigger model on TTYMT2. Only M102 itself gets TTYS1. That branch ends in break, so it
        // does not fall into the M107 cases below it.
        switch (deviceCode) {
            case A25_Device:
            case A28_Device:
            case A20_Device:
                ifJ06=true;
                // J06 的 power On/Off
                mKeyInfo.setPowerOnCMD(new byte[]{(byte) 0x22, (byte) 0x24});
                mKeyInfo.setPowerOffCMD(new byte[]{(byte) 0x25, (byte) 0x23});
                mKeyInfo.setPowerManagerName(SACNDEV);
                mKeyInfo.setSerialPortName(TTYMT0);
                break;
            case V4G95_Device:
                mKeyInfo.setPowerOnCMD(new byte[]{(byte) 0x03, (byte) 0x15});
                mKeyInfo.setPowerOffCMD(new byte[]{(byte) 0x04, (byte) 0x16});
                mKeyInfo.setPowerManagerName(SACNDEV);
                mKeyInfo.setSerialPortName(TTYMT2);
                break;
            case M102_Device:
            default:
                mKeyInfo.setIfHaveTrigger(true);
                mKeyInfo.setSerialPortName(M102_Device.equals(deviceCode)?TTYS1:TTYMT2);
                break;
            case M107_Device:
            case L107_Device:
            case M116_Device:
                mKeyInfo.setPowerOnCMD(new byte[]{(byte) 0x05});
                mKeyInfo.setPowerOffCMD(new byte[]{(byte) 0x06});
                mKeyInfo.setPowerManagerName(IDATA_UHF);
                // M116 uses TTYS1, while M107 and L107 use TTYS0. All three share the single-byte
                // power commands on IDATA_UHF.
                mKeyInfo.setSerialPortName(deviceCode.equals(M116_Device)?TTYS1:TTYS0);
                break;
            case X118_Device:
            case M118_Device:
                mKeyInfo.setPowerOnCMD(new byte[]{(byte) 0x01});
                mKeyInfo.setPowerOffCMD(new byte[]{(byte) 0x00});
                mKeyInfo.setPowerManagerName(IDATA_UHF_NEW);
                mKeyInfo.setSerialPortName(TTYS1);

                break;
        }
    }

    public boolean updateFirmware(String port, String fileName){

        int flag=driver.Down_LoadFw(port,fileName);
        // Any non-negative result, including 0, counts as success.
        return flag>-1;
    }
    public String firmwareVerGet(){
        return driver.ModelFwVer();
    }
    public String hardwareVerGet(){
        return driver.ModelHwVer();
    }
    public boolean powerOn() {
        boolean flag = false;

        if (TextUtils.isEmpty(mKeyInfo.getDeviceCode()))
            return false;

        // Trigger models are powered by two broadcasts. flag is set true without any confirmation,
        // because broadcasts return no result.
        if (mKeyInfo.isIfHaveTrigger()) {

            enableUartComm_UHF(true);
            setPowerState_UHF(true);
            flag = true;

        } else {

            // Each power-on byte is written to the power node in order. The first failed write
            // returns false at once, so the serial port is never opened.
            for (byte ioVla : mKeyInfo.getPowerOnCMD()) {
                flag = SerialPortControl.controlIO(mKeyInfo.getPowerManagerName(), ioVla);
                Log.e("cyd", "powerOn: ioVla = " + ioVla);
                if (!flag)
                    return false;
            }
        }

        // 上电之后需要做默认设置
        boolean init = init(mKeyInfo.getSerialPortName());
        Log.e("cyd", "init = " + init + " flag = " + flag + " portName = " + mKeyInfo.getSerialPortName());

        return flag&&init;
    }
    public boolean powerOff(){
        if (TextUtils.isEmpty(mKeyInfo.getDeviceCode()))
            return false;

        if (mKeyInfo.isIfHaveTrigger()){

            enableUartComm_UHF(false);
            setPowerState_UHF(false);
        }else {
            // A failed power-off write returns false before free runs, which leaves the serial
            // port open.
            for (byte ioVla : mKeyInfo.getPowerOffCMD()) {
                boolean flag = SerialPortControl.controlIO(mKeyInfo.getPowerManagerName(), ioVla);
                if (!flag)
                    return false;
            }
        }

        return free();
    }
    public void changeConfig(boolean isLeftHandOpen){
        String deviceCode = mKeyInfo.getDeviceCode();
        if (!TextUtils.isEmpty(deviceCode)&&deviceCode.equals(M102_Device)) {
            String camType = CommonUtil.getSystemProp("persist.idata.camtype");
            camType = CommonUtil.replaceBlank(camType);
            if (TextUtils.isEmpty(camType))
                camType = CommonUtil.getSystemProp("ro.idata.camtype");
            camType = CommonUtil.replaceBlank(camType);
            // iScan is switched only when the camera-type property is empty or parses to a value
            // outside 1 to 9. For example "12" switches it and "5" does not. A non-numeric value
            // makes parseInt throw NumberFormatException out of this method.
            boolean ifOpenIScan = TextUtils.isEmpty(camType) || (Integer.parseInt(camType) < 1 || Integer.parseInt(camType) > 9);
            if (ifOpenIScan)
                CommonUtil.switchIScan(con, !isLeftHandOpen);
            CommonUtil.changKeyCodeMapping(con,isLeftHandOpen);

        }
    }
    public boolean powerSet(int power){
        // Only a driver result of exactly 1020 counts as success.
        return 1020==driver.TxPowerOnceSet(power);
    }
    public int powerGet(){
        int flag=driver.TxPowerGet();
        // -1000 and -1020 are both reported as -1. Any other value is returned as the power.
        return -1000==flag||-1020==flag?-1:flag;
    }


    public boolean frequenceRange_Set(int mode, int[] freqList, boolean flag){
        return driver.frequenceRange_Set(mode, freqList, flag);
    }
    public int[] frequenceRange_Get(){
        return driver.frequenceRange_Get();
    }

    // maps the region code reported by the module to a frequency mode
    public int frequencyModeGetNotFixedFreq() {
        int rmode = -1;
        int index = -1;
        String value = "";

        value = driver.RegionGet();
        // Characters 2 and 3 of the region string are read as a hex byte. Only 0x01, 0x02, 0x04
        // and 0x08 map to modes 0 to 3. For example "xx04" gives index 4 and mode 2, and any other
        // byte leaves -1.
        index = Integer.parseInt(value.substring(2, 4), 16);
        if (index == 0x01) {
            rmode = 0;
        } else if (index == 0x02) {
            rmode = 1;
        } else if (index == 0x04) {
            rmode = 2;
        } else if (index == 0x08) {
            rmode = 3;
        }
        return rmode;
    }
    public int frequencyModeGet(){

        int freqMode = driver.iData_GetFreq();
        // A fixed-frequency value of 3 is reported as 4, so it cannot clash with the
        // region-derived modes 0 to 3 or with -1.
        if (freqMode == 3) {
            freqMode += 1;
        } else {
            freqMode = frequencyModeGetNotFixedFreq();
        }
        return freqMode;
    }
    public boolean frequencyModeSet(int mFreRegion){

        int returnCode = driver.RegionSet(mFreRegion);
        return (-1000 != returnCode)&&(-1020 != returnCode);
    }


    public String getDeviceInfo(){
        return mKeyInfo.getDeviceCode();
    }


    public int[] inventoryWaitTime_Get(){
        String flag=driver.inventoryWaitTime_Get();
        if (null==flag){
            return null;
        }
        // The first two characters are dropped, and the next eight are read as two big-endian
        // 16-bit hex values. For example "xx00640032" gives one = 0*256+100 = 100 and two =
        // 0*256+50 = 50.
        String flag2=flag.substring(2);
        int one=Integer.parseInt(flag2.substring(0, 2),16)*256+Integer.parseInt(flag2.substring(2, 4),16);
        int two=Integer.parseInt(flag2.substring(4, 6),16)*256+Integer.parseInt(flag2.substring(6, 8),16);
        return new int[]{one,two};
    }
    public boolean inventoryWaitTime_Set(int one, int two, boolean isSave){
        return driver.inventoryWaitTime_Set(one, two, isSave);
    }
//检盘模式
    public int inventoryModelGet(){
        int flag=driver.inventoryModelGet();
        return flag;
    }
    public boolean inventoryModelSet(int param1,boolean isSave){
        return driver.inventoryModelSet(param1, isSave);
    }


    public boolean startInventoryTag() {
        return -1000!=driver.readMore();
    }
    public boolean stopInventory(){
        driver.stopRead();
        // Always reports success, because stopRead gives back no status.
        return true;
    }
    public String[] readTagFromBuffer(){

        String rtmp = driver.BufDataGet();
        // An empty buffer or the "-1000" marker both give null, which means no tag was read.
        if (TextUtils.isEmpty(rtmp) || rtmp.equals("-1000")) {
            return null;
        }
        String data = rtmp.substring(4);
        String returnPc = "0000";
        String returnEpc = "0000";
        String returnRssi = "0000";
        String len = rtmp.substring(0, 2);
        // The first two hex characters are a length that is divided by 8 and then multiplied by 4
        // to get a character count. For example "30" is 48, and 48/8*4 gives 24. The first 24
        // characters of data become the second array element, and the characters from there up to
        // the last six become the first element.
        int epclen = ((Integer.parseInt(len, 16)) / 8) * 4;
        returnEpc = data.substring(epclen, data.length() - 6);
        returnPc = data.substring(0, epclen);
        Log.e("cyd","buf.len = "+rtmp.length()+" len = "+returnPc);

        // The RSSI is the four hex characters just before the final two, and those final two
        // characters are discarded.
        returnRssi = data.substring(data.length() - 6, data.length() - 2);
        // The cast to short makes the value signed. For example "FF9C" is -100, and inserting a
        // point before the last digit gives "-10.0". A single-digit value such as 5 comes out as
        // ".5".
        final int RSSI = (short) Integer.parseInt(returnRssi, 16);
        StringBuilder builder = new StringBuilder("" + RSSI);
        returnRssi = builder.insert(builder.length() - 1, ".").toString();

        return new String[]{
                returnEpc,
                returnPc,
                returnRssi
        };

    }


    public int sessionModeGet(){
        return driver.sessionGet();
    }
    public boolean sessionModeSet(int sessionNo){
        // Sessions outside 0 to 3 are rejected without calling the driver, and a driver result of
        // 1 counts as success.
        if (sessionNo < 0 || sessionNo > 3) {
            return false;
        }
        int flag = driver.sessionSet(sessionNo);
        return 1 == flag;
    }
    public int readTagModeGet(){
        return driver.readTagModeGet();
    }
    public boolean readTagModeSet(int param1,boolean isSave){
        return driver.readTagModeSet(param1, isSave);
    }
    public boolean filterSet(int readModel, int offset, int length, String filterStr, boolean iftrue){
        // A driver result of 0 counts as success here, and the same holds for the write, kill,
        // lock and unlock calls below.
        return 0==driver.Filter_Data_Set(readModel, offset, length, filterStr, iftrue);
    }
    public String readTag(String password, int zone, int onset, int len, String ENABLE, int Zone, int Start, int TagLen){

        return driver.Read_Data_Tag(password, zone, onset, len, ENABLE, Zone, Start, TagLen);
    }
    public boolean writeTag(String password, int zone, int onset, int len, String data, int Enable_Zone, int Start, int RfidLen, String Enable_data){

        return 0==driver.Write_Data_Tag(password, zone, onset, len, data, Enable_Zone, Start, RfidLen, Enable_data);
    }
    public boolean write1KData(String accessPwd, int BNK, int SA, int DTLen, String Data,
                               int portNo, int BID, int MaskAddr, String maskData) {
        int returnCode = driver.write1KData(accessPwd, BNK, SA, DTLen, Data, portNo, BID, MaskAddr, maskData);
        return 0 == returnCode;
    }
    public boolean writeDataToEpc(String pwd,int start,int val,String valUpdate){
        int flag=driver.Write_Epc_Data(pwd,start,val,valUpdate);
        return 0==flag;
    }
    public boolean killTag(String password, int zone, int onset, int len, String data){
        return 0==driver.Kill_Tag(password, zone, onset, len, data) ;
    }
    public boolean lockMen(String password, int zone, int onset, int len, String data,int Num){
        return 0==driver.Lock_Tag_Data(password, zone, onset, len, data,Num);
    }
    public boolean unlockMen(String password, int zone, int onset, int len, String data,int Num){
        return 0==driver.unLock_Tag_Data(password, zone, onset, len, data,Num);
    }

    public boolean ifJ06() {
        return ifJ06;
    }
    public String getLibVer() {
        return "1.3.461";
    }

}
