package rs.ralvorio.android.kamere;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int slide_in_from_top=0x7f040000;
        public static final int slide_out_to_top=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int about_icon=0x7f020000;
        public static final int cameras_btn=0x7f020001;
        public static final int cameras_btn_hover=0x7f020002;
        public static final int cameras_xml=0x7f020003;
        public static final int carina=0x7f020004;
        public static final int exit_icon=0x7f020005;
        public static final int help_icon=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int info=0x7f020008;
        public static final int info_big=0x7f020009;
        public static final int logo=0x7f02000a;
        public static final int map_bottom_bg=0x7f02000b;
        public static final int map_frame=0x7f02000c;
        public static final int null_slika=0x7f02000d;
        public static final int odron=0x7f02000e;
        public static final int odron_big=0x7f02000f;
        public static final int opasnost=0x7f020010;
        public static final int opasnost_big=0x7f020011;
        public static final int osmatrac_btn=0x7f020012;
        public static final int osmatrac_btn_hover=0x7f020013;
        public static final int osmatrac_xml=0x7f020014;
        public static final int point_bgd=0x7f020015;
        public static final int pushpin=0x7f020016;
        public static final int radovi=0x7f020017;
        public static final int radovi_big=0x7f020018;
        public static final int report_default=0x7f020019;
        public static final int reports_btn=0x7f02001a;
        public static final int reports_btn_hover=0x7f02001b;
        public static final int reports_xml=0x7f02001c;
        public static final int splash=0x7f02001d;
        public static final int tickets_btn=0x7f02001e;
        public static final int tickets_btn_hover=0x7f02001f;
        public static final int tickets_xml=0x7f020020;
        public static final int zabrana=0x7f020021;
        public static final int zabrana_big=0x7f020022;
        public static final int zabrana_teretna=0x7f020023;
        public static final int zabrana_teretna_big=0x7f020024;
    }
    public static final class id {
        public static final int amssReport=0x7f080005;
        public static final int description=0x7f08000b;
        public static final int image=0x7f08000a;
        public static final int imageView1=0x7f080003;
        public static final int logo=0x7f080000;
        public static final int map_bottom_menu=0x7f080002;
        public static final int mapview=0x7f080001;
        public static final int osmatrac=0x7f080007;
        public static final int point_info_holder=0x7f080008;
        public static final int policeCameras=0x7f080004;
        public static final int tickets=0x7f080006;
        public static final int title=0x7f080009;
    }
    public static final class layout {
        public static final int about_layout=0x7f030000;
        public static final int camerasmap_layout=0x7f030001;
        public static final int help_layout=0x7f030002;
        public static final int homepage_layout=0x7f030003;
        public static final int point_layout=0x7f030004;
        public static final int splash_layout=0x7f030005;
        public static final int tickets_layout=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int tickets_title=0x7f050001;
    }
    public static final class style {
        public static final int MyAwesomeAnimation=0x7f060000;
        public static final int MyAwesomeTheme=0x7f060001;
    }
    public static final class xml {
        public static final int preferences=0x7f070000;
    }
}
