package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

import okhttp3.internal.connection.E;
import okhttp3.internal.connection.J;

public final class ConnectionConstants {

   public final static String keyName;
   public final static String valueName;
   private final static java.util.List firstList;
   private final static java.util.List secondList;

   public final static String constantA;
   public final static String constantB;
   public final static String constantC;
   public final static String constantD;
   public final static String constantE;
   public final static String constantF;
   public final static String constantG;
   public final static String constantH;
   public final static String constantI;
   public final static String constantL;
   public final static String constantM;
   public final static String constantN;
   public final static String constantO;
   public final static String constantP;
   public final static String constantQ;
   public final static String constantR;
   public final static String constantS;
   public final static String constantT;
   public final static String constantU;
   public final static String constantV;
   public final static String constantW;
   public final static String constantX;
   public final static String constantY;
   public final static String constantZ;
   public final static String constantAA;
   public final static String constantBB;
   public final static String constantCC;
   public final static String constantDD;
   public final static String constantEE;
   public final static String constantFF;
   public final static String constantGG;
   public final static String constantHH;
   public final static String constantII;
   public final static String constantJJ;
   public final static String constantLL;
   public final static String constantMM;
   public final static String constantOO;

   public final static ConnectionConstants INSTANCE;

   private ConnectionConstants() {
   }

   static {
      constantB = J.a(new byte[]{}, new byte[]{});
      constantC = J.a(new byte[]{}, new byte[]{});
      constantD = J.a(new byte[]{}, new byte[]{});
      constantE = J.a(new byte[]{}, new byte[]{});
      constantF = J.a(new byte[]{}, new byte[]{});
      constantG = J.a(new byte[]{}, new byte[]{});
      constantH = J.a(new byte[]{}, new byte[]{});
      constantI = J.a(new byte[]{}, new byte[]{});
      constantL = J.a(new byte[]{}, new byte[]{});
      constantM = J.a(new byte[]{}, new byte[]{});
      constantN = J.a(new byte[]{}, new byte[]{});
      constantO = J.a(new byte[]{}, new byte[]{});
      constantP = J.a(new byte[]{}, new byte[]{});
      constantQ = J.a(new byte[]{}, new byte[]{});
      constantR = J.a(new byte[]{}, new byte[]{});
      constantS = J.a(new byte[]{}, new byte[]{});
      constantT = J.a(new byte[]{}, new byte[]{});
      constantU = J.a(new byte[]{}, new byte[]{});
      constantV = J.a(new byte[]{}, new byte[]{});
      constantW = J.a(new byte[]{}, new byte[]{});
      constantX = J.a(new byte[]{}, new byte[]{});
      constantY = J.a(new byte[]{}, new byte[]{});
      constantZ = J.a(new byte[]{}, new byte[]{});
      constantAA = J.a(new byte[]{}, new byte[]{});
      constantBB = J.a(new byte[]{}, new byte[]{});
      constantCC = J.a(new byte[]{}, new byte[]{});
      constantDD = J.a(new byte[]{}, new byte[]{});
      constantEE = J.a(new byte[]{}, new byte[]{});
      constantFF = J.a(new byte[]{}, new byte[]{});
      constantGG = J.a(new byte[]{}, new byte[]{});
      constantHH = J.a(new byte[]{}, new byte[]{});
      constantII = J.a(new byte[]{}, new byte[]{});
      constantJJ = J.a(new byte[]{}, new byte[]{});
      constantLL = J.a(new byte[]{}, new byte[]{});
      constantMM = J.a(new byte[]{}, new byte[]{});
      constantOO = J.a(new byte[]{}, new byte[]{});
      INSTANCE = new ConnectionConstants();
      constantA = INSTANCE.getConstantA();
      keyName = E.a.b(J.a(new byte[]{}, new byte[]{}));
      valueName = E.a.b(J.a(new byte[]{}, new byte[]{}));
      firstList = CollectionsKt.mutableListOf(new String[]{});
      secondList = CollectionsKt.mutableListOf(new String[]{});
   }

   public final String getConstantA() {
      return E.a.b(J.a(new byte[]{}, new byte[]{}));
   }

   public final String getConstantB() {
      return E.a.b(J.a(new byte[]{}, new byte[]{}));
   }

   public final String getConstantC() {
      return E.a.b(J.a(new byte[]{}, new byte[]{}));
   }

   public final String getConstantD() {
      return E.a.b(J.a(new byte[]{}, new byte[]{}));
   }

   public final String getConstantE() {
      return E.a.b(J.a(new byte[]{}, new byte[]{}));
   }

   public final String getConstantF() {
      return E.a.b(J.a(new byte[]{}, new byte[]{}));
   }

   public final String getConstantG() {
      return E.a.b(J.a(new byte[]{}, new byte[]{}));
   }

   public final String getValueName() {
      return valueName;
   }

   public final String getKeyName() {
      return keyName;
   }

   public final List getSecondList() {
      return secondList;
   }

   public final List getFirstList() {
      return firstList;
   }
}
