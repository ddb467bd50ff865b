package com.ralvator.buildblock;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f050000;
    }
    public static final class drawable {
        public static final int angkorquest=0x7f020000;
        public static final int back=0x7f020001;
        public static final int back_down=0x7f020002;
        public static final int backbutton=0x7f020003;
        public static final int ballpuzzle=0x7f020004;
        public static final int bubble2=0x7f020005;
        public static final int bubbleattack=0x7f020006;
        public static final int buttoncrush=0x7f020007;
        public static final int candyflow=0x7f020008;
        public static final int candyquest=0x7f020009;
        public static final int chuji=0x7f02000a;
        public static final int close=0x7f02000b;
        public static final int close_down=0x7f02000c;
        public static final int closebutton=0x7f02000d;
        public static final int dialog_bg=0x7f02000e;
        public static final int effectoff=0x7f02000f;
        public static final int effectoff_bg=0x7f020010;
        public static final int effectoff_down=0x7f020011;
        public static final int effecton=0x7f020012;
        public static final int effecton_bg=0x7f020013;
        public static final int effecton_down=0x7f020014;
        public static final int egyptjewel=0x7f020015;
        public static final int fruitswipe=0x7f020016;
        public static final int gaoji=0x7f020017;
        public static final int gemsmission=0x7f020018;
        public static final int help=0x7f020019;
        public static final int help_down=0x7f02001a;
        public static final int helpbg=0x7f02001b;
        public static final int helpbutton=0x7f02001c;
        public static final int icon=0x7f02001d;
        public static final int jewelcareer=0x7f02001e;
        public static final int jewelmatch=0x7f02001f;
        public static final int jewelmatch2=0x7f020020;
        public static final int jewelmatch3=0x7f020021;
        public static final int jewelmaze=0x7f020022;
        public static final int jewelmyth=0x7f020023;
        public static final int jewelquest=0x7f020024;
        public static final int jewelquest2=0x7f020025;
        public static final int jewelquest3=0x7f020026;
        public static final int jewelquest4=0x7f020027;
        public static final int jewelquest5=0x7f020028;
        public static final int levelbg=0x7f020029;
        public static final int load=0x7f02002a;
        public static final int lock=0x7f02002b;
        public static final int mainbg=0x7f02002c;
        public static final int more=0x7f02002d;
        public static final int more_down=0x7f02002e;
        public static final int morebutton=0x7f02002f;
        public static final int musicoff=0x7f020030;
        public static final int musicoff_bg=0x7f020031;
        public static final int musicoff_down=0x7f020032;
        public static final int musicon=0x7f020033;
        public static final int musicon_bg=0x7f020034;
        public static final int musicon_down=0x7f020035;
        public static final int set=0x7f020036;
        public static final int set_down=0x7f020037;
        public static final int setbutton=0x7f020038;
        public static final int star0=0x7f020039;
        public static final int star1=0x7f02003a;
        public static final int star2=0x7f02003b;
        public static final int star3=0x7f02003c;
        public static final int start=0x7f02003d;
        public static final int start_down=0x7f02003e;
        public static final int startbutton=0x7f02003f;
        public static final int superstacker=0x7f020040;
        public static final int traffic=0x7f020041;
        public static final int unblock=0x7f020042;
        public static final int unlock=0x7f020043;
        public static final int unlock_down=0x7f020044;
        public static final int unlock_on=0x7f020045;
        public static final int zhongji=0x7f020046;
    }
    public static final class id {
        public static final int andengine_surface=0x7f080000;
        public static final int clbutton=0x7f080002;
        public static final int effectButton=0x7f08000b;
        public static final int helpButton=0x7f08000c;
        public static final int iconid=0x7f080014;
        public static final int image=0x7f080018;
        public static final int level=0x7f080004;
        public static final int levelChoose=0x7f080011;
        public static final int level_back=0x7f080012;
        public static final int level_gallery=0x7f08000e;
        public static final int levelcomplete=0x7f08001b;
        public static final int levelimage=0x7f080003;
        public static final int levelview=0x7f080010;
        public static final int list=0x7f080013;
        public static final int loadingImage=0x7f080001;
        public static final int mainview=0x7f080006;
        public static final int moreButton=0x7f080009;
        public static final int musicButton=0x7f08000a;
        public static final int myappinfo=0x7f080017;
        public static final int myappname=0x7f080016;
        public static final int myfree=0x7f080015;
        public static final int option_back=0x7f08000f;
        public static final int optionview=0x7f08000d;
        public static final int score=0x7f08001a;
        public static final int scoretext=0x7f080019;
        public static final int setButton=0x7f080008;
        public static final int starimage=0x7f080005;
        public static final int startButton=0x7f080007;
    }
    public static final class layout {
        public static final int game=0x7f030000;
        public static final int helpdialog=0x7f030001;
        public static final int levelitem=0x7f030002;
        public static final int main=0x7f030003;
        public static final int mygame=0x7f030004;
        public static final int mygameitem=0x7f030005;
        public static final int optionitem=0x7f030006;
    }
    public static final class raw {
        public static final int select=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int default0=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int theme1=0x7f060003;
        public static final int theme2=0x7f060004;
        public static final int theme3=0x7f060005;
        public static final int themeset=0x7f060006;
    }
    public static final class style {
        public static final int customdialog=0x7f070000;
    }
}
