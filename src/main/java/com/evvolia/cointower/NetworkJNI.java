package com.evvolia.cointower;

import android.os.Message;
import android.util.Log;

/**
 * Static entry points called from native code. They forward values to the running CoinTower
 * activity and its handler.
 */
public class NetworkJNI
{
    public NetworkJNI ()
    {
    }

    private static final int PLUS_ONE_REQUEST_CODE = 191911;

    public static final String GPLUS_ONE_URL = "https://play.google.com/store/apps/details?id=";


    /* JNI에서 호출하는 메소드 */
    public static void doJniMessage(int what, int arg1 , int arg2){

        try {
            Message msg = Message.obtain(CoinTower.m_Act.sendHandler, what);

            msg.arg1 = arg1;
            msg.arg2 = arg2;

            CoinTower.m_Act.sendHandler.sendMessage(msg);
        }
        catch (Exception e){

        }
    }

    /**
     * Codes 40 to 46 only store a text for later toasts and send no message. Codes 47 and 115
     * store the data and then notify the handler with the same code. Other codes are only logged.
     */
    public static void doStrMessage(int what , String str)
    {
        Log.i("CoinTower", "type :" + what + " , " + str);

        try {

            // 생성된 패킷의 타입이 타입_문자열 일 경우,
            if (what == CoinTower.m_Act.FAIL_ROOM_CREATE)    // 타입 : 실패 (실시간) 방 생성
                CoinTower.m_Act.Toast_Fail_Create_Room = str;
            else if (what == CoinTower.m_Act.USER_CANCEL)    // 타입 : 유저가 취소함
                CoinTower.m_Act.Toast_User_Cancel = str;
            else if (what == CoinTower.m_Act.DISCONNECT)    // 타입 : 다른 기기가 접속을 종료함
                CoinTower.m_Act.Toast_Disconnect = str;
            else if (what == CoinTower.m_Act.EPLAYER_LEFT)    // 타입 : 멀티 중 한쪽이 나감
                CoinTower.m_Act.Toast_EPlayer_Left = str;
            else if (what == CoinTower.m_Act.ERROR_MOVEMAIN)    // 타입 : 내가 종료함
                CoinTower.m_Act.Toast_Error_MoveMain = str;
            else if (what == CoinTower.m_Act.WAIT_OPPONENT)    // 타입 : 멀티 상대방 대기
                CoinTower.m_Act.Toast_Wait_Opponent = str;
            else if (what == CoinTower.m_Act.INVITED_MULTI)    // 타입 : 멀티 초대 시작
                CoinTower.m_Act.Toast_Invited_Multi = str;
            else if (what == CoinTower.m_Act.SNAPSHOT_DATA)    // 타입 : snapshot
            {
                // Stored as bytes in the platform default charset, then code 47 goes to the handler.
                CoinTower.m_Act.mSaveGameData = str.getBytes();

                Log.i("CoinTower", "snapshot : " + CoinTower.m_Act.mSaveGameData.toString());

                Message msg = Message.obtain(CoinTower.m_Act.sendHandler, what);
                CoinTower.m_Act.sendHandler.sendMessage(msg);
            }
            else if (what == CoinTower.m_Act.MSG_MORE)    // 타입 : more packagename
            {
                CoinTower.m_Act.More_Packagename = str;

                Message msg = Message.obtain(CoinTower.m_Act.sendHandler, what);
                CoinTower.m_Act.sendHandler.sendMessage(msg);
            }
        }
        catch (Exception e){

        }
    }
}
