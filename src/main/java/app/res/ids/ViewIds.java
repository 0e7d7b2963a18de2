/*
 * Holds a fixed table of named int ids, one public static final field per name, which other code
 * reads as ViewIds.name. All the values lie in one consecutive run, from ALT at 2131230720 up to
 * wv_webview at 2131231117. The numbering follows the character order of the names, not their
 * order in the file: uppercase letters sort before lowercase ones, and an underscore sorts after
 * uppercase letters but before lowercase ones. Fields with an inline initializer are compile-time
 * constants, while the blank finals get their values only in the static initializer at the end.
 * There are no methods and no other state, and Java runs that initializer before any blank final
 * can be read.
 */
package app.res.ids;

/**
 * Final, so no subclass can declare fields that hide these names. Every member is static, so
 * callers never need an instance and read each id as ViewIds.name.
 */
public final class ViewIds {

    /**
     * Declared away from the main list, but its value 2131230727 sits between
     * accessibility_action_clickable_span (2131230726) and accessibility_custom_action_1
     * (2131230728), so it belongs to the same single sequence.
     */
    public static final int accessibility_custom_action_0 = 2131230727;

    /**
     * The value 2131230730 comes right after accessibility_custom_action_10 (2131230729) because
     * the names sort by character, not by number: "_10" and "_11" both sort before "_2".
     */
    public static final int accessibility_custom_action_11 = 2131230730;

    /**
     * The value 2131230735 follows accessibility_custom_action_15 (2131230734) in the main list,
     * so a new action number must not reuse a value already taken elsewhere in the table.
     */
    public static final int accessibility_custom_action_16 = 2131230735;

    public static final int accessibility_custom_action_18 = 2131230737;

    /**
     * Together with _25, _26 and _29 below, this fills the run from 2131230744 to 2131230749; _27
     * and _28, declared in the main list, take 2131230747 and 2131230748.
     */
    public static final int accessibility_custom_action_24 = 2131230744;

    public static final int accessibility_custom_action_25 = 2131230745;

    public static final int accessibility_custom_action_26 = 2131230746;

    public static final int accessibility_custom_action_29 = 2131230749;

    /**
     * The value 2131230784 lies between action_global_to_translateFragment (2131230783) and
     * action_menu_divider (2131230785), because "action_i" sorts between "action_g" and
     * "action_m".
     */
    public static final int action_image = 2131230784;

    /**
     * The value 2131230793 falls between action_settingsFragment_to_langSettingFragment
     * (2131230792) and actions (2131230794), since "action_t" sorts after "action_s" and "action_"
     * sorts before "actions".
     */
    public static final int action_text = 2131230793;

    /**
     * Blank final whose value, 2131230859, is assigned in the static initializer. As a result it
     * is not a constant expression and cannot be used as a switch case label or an annotation
     * value.
     */
    public static final int btnTos;

    /**
     * The value 2131230931 lies between item_touch_helper_previous_elevation (2131230930) and
     * langLayout (2131230932), since "iv" sorts after "it".
     */
    public static final int iv_call_result_gp_or_feedback = 2131230931;

    /**
     * The value 2131231112 fills the gap between useLogo (2131231111) and viewPager (2131231113),
     * because an underscore sorts before a lowercase letter, so "v_" comes before "vi".
     */
    public static final int v_call_result_divider = 2131231112;

    /**
     * Starts the sequence at 2131230720, because names in all uppercase sort before any name that
     * starts with a lowercase letter.
     */
    public static final int ALT = 2131230720;
    public static final int CTRL = 2131230721;
    public static final int FUNCTION = 2131230722;
    public static final int META = 2131230723;
    public static final int SHIFT = 2131230724;
    public static final int SYM = 2131230725;
    public static final int accessibility_action_clickable_span = 2131230726;
    /**
     * The value 2131230728 is immediately followed by accessibility_custom_action_10 at
     * 2131230729. Character ordering therefore places _2 only at 2131230739, after _19.
     */
    public static final int accessibility_custom_action_1 = 2131230728;
    public static final int accessibility_custom_action_10 = 2131230729;
    public static final int accessibility_custom_action_12 = 2131230731;
    public static final int accessibility_custom_action_13 = 2131230732;
    public static final int accessibility_custom_action_14 = 2131230733;
    public static final int accessibility_custom_action_15 = 2131230734;
    public static final int accessibility_custom_action_17 = 2131230736;
    public static final int accessibility_custom_action_19 = 2131230738;
    public static final int accessibility_custom_action_2 = 2131230739;
    public static final int accessibility_custom_action_20 = 2131230740;
    public static final int accessibility_custom_action_21 = 2131230741;
    public static final int accessibility_custom_action_22 = 2131230742;
    public static final int accessibility_custom_action_23 = 2131230743;
    public static final int accessibility_custom_action_27 = 2131230747;
    public static final int accessibility_custom_action_28 = 2131230748;
    public static final int accessibility_custom_action_3 = 2131230750;
    public static final int accessibility_custom_action_30 = 2131230751;
    public static final int accessibility_custom_action_31 = 2131230752;
    public static final int accessibility_custom_action_4 = 2131230753;
    public static final int accessibility_custom_action_5 = 2131230754;
    public static final int accessibility_custom_action_6 = 2131230755;
    public static final int accessibility_custom_action_7 = 2131230756;
    public static final int accessibility_custom_action_8 = 2131230757;
    public static final int accessibility_custom_action_9 = 2131230758;
    /**
     * From here the names beginning with "action_" run without a break. Each value is one more
     * than the one before, apart from values held by action_image and action_text above.
     */
    public static final int action_bar = 2131230759;
    public static final int action_bar_activity_content = 2131230760;
    public static final int action_bar_container = 2131230761;
    public static final int action_bar_root = 2131230762;
    public static final int action_bar_spinner = 2131230763;
    public static final int action_bar_subtitle = 2131230764;
    public static final int action_bar_title = 2131230765;
    public static final int action_container = 2131230766;
    public static final int action_context_bar = 2131230767;
    public static final int action_divider = 2131230768;
    /**
     * The action_global_to_ names take the contiguous block 2131230769 to 2131230783, in character
     * order of the target names.
     */
    public static final int action_global_to_favoriteFragment = 2131230769;
    public static final int action_global_to_folderFragement = 2131230770;
    public static final int action_global_to_fontFamilyFragment = 2131230771;
    public static final int action_global_to_langSettingsFragment = 2131230772;
    public static final int action_global_to_loadingFragment = 2131230773;
    public static final int action_global_to_localFileFragment = 2131230774;
    public static final int action_global_to_pdfThumbFragment = 2131230775;
    public static final int action_global_to_placeHolder = 2131230776;
    public static final int action_global_to_readPageFragment = 2131230777;
    public static final int action_global_to_readScrollFragment = 2131230778;
    public static final int action_global_to_readSettingFragment = 2131230779;
    public static final int action_global_to_recentFragement = 2131230780;
    public static final int action_global_to_settingsFragment = 2131230781;
    public static final int action_global_to_translateDetailFragment = 2131230782;
    public static final int action_global_to_translateFragment = 2131230783;
    public static final int action_menu_divider = 2131230785;
    public static final int action_menu_presenter = 2131230786;
    public static final int action_mode_bar = 2131230787;
    public static final int action_mode_bar_stub = 2131230788;
    public static final int action_mode_close_button = 2131230789;
    public static final int action_placeHolderFragment_to_filePickerFragment = 2131230790;
    public static final int action_placeHolderFragment_to_searchFragment = 2131230791;
    public static final int action_settingsFragment_to_langSettingFragment = 2131230792;
    public static final int actions = 2131230794;
    public static final int activity_chooser_view_content = 2131230795;
    public static final int add = 2131230796;
    /**
     * Blank final, set to 2131230797 in the static initializer. That value sits between add
     * (2131230796) and adjust_height (2131230798).
     */
    public static final int addressLayout;
    public static final int adjust_height = 2131230798;
    public static final int adjust_width = 2131230799;
    public static final int alertTitle = 2131230800;
    public static final int always = 2131230801;
    public static final int arrawDown = 2131230802;
    public static final int arrawUp = 2131230803;
    public static final int async = 2131230804;
    public static final int auto = 2131230805;
    public static final int barPager;
    public static final int beginning = 2131230807;
    public static final int bgLayout = 2131230808;
    public static final int blocking = 2131230809;
    public static final int bottom = 2131230810;
    /**
     * Blank final, set to 2131230811 in the static initializer. That value follows bottom
     * (2131230810), since a name sorts after any shorter name it begins with.
     */
    public static final int bottomSettingsLayout;
    /**
     * The btn names mix blank finals with inline constants such as btnCopy, btnDone and btnRetry.
     * Only the inline ones are constant expressions, so code can switch on the inline ones but
     * must compare the others with if statements.
     */
    public static final int btnAbout;
    public static final int btnAddFont;
    public static final int btnAllFile;
    public static final int btnBackTopBar;
    public static final int btnBright;
    public static final int btnBrightFull;
    public static final int btnClose;
    public static final int btnConfirm;
    public static final int btnContact;
    public static final int btnContinuous;
    /**
     * Inline constant, so the compiler copies 2131230822 into every class that reads it. A change
     * here reaches such a class only after that class is recompiled as well.
     */
    public static final int btnCopy = 2131230822;
    public static final int btnCreateFolder = 2131230823;
    public static final int btnDark;
    public static final int btnDone = 2131230825;
    public static final int btnEmail;
    public static final int btnFavorite;
    public static final int btnFeedback;
    public static final int btnFolder;
    public static final int btnFont;
    public static final int btnFontFamily;
    public static final int btnGird;
    public static final int btnGreen;
    public static final int btnLandscape;
    public static final int btnLeft;
    public static final int btnMark;
    public static final int btnMenu;
    public static final int btnNegFont;
    public static final int btnOption;
    public static final int btnOrientation;
    public static final int btnPage;
    public static final int btnParentFolder;
    public static final int btnPortrait;
    public static final int btnPrivacy;
    public static final int btnRate;
    public static final int btnRecent;
    public static final int btnRefresh;
    /**
     * Inline constant at 2131230848, between btnRefresh (2131230847) and btnRight (2131230849),
     * since "Ret" sorts before "Ri".
     */
    public static final int btnRetry = 2131230848;
    public static final int btnRight;
    public static final int btnSearch;
    public static final int btnSearchTap;
    public static final int btnSetting;
    public static final int btnSingle;
    public static final int btnStyle;
    public static final int btnSubmit;
    public static final int btnTheme;
    public static final int btnThumb;
    public static final int btnToc;
    /**
     * Inline constant at 2131230860. It comes right after btnTos (2131230859), which is declared
     * separately and assigned in the static initializer.
     */
    public static final int btnTranslate = 2131230860;
    public static final int btnTurnStyle;
    public static final int btnWhite;
    public static final int btnYellow;
    public static final int buttonPanel = 2131230864;
    public static final int center = 2131230865;
    public static final int center_vertical = 2131230866;
    public static final int checkAutoScan;
    public static final int checkStartRecent;
    /**
     * The value 2131230869 comes after checkStartRecent (2131230868), since an uppercase S sorts
     * before a lowercase b.
     */
    public static final int checkbox = 2131230869;
    public static final int checked = 2131230870;
    public static final int chronometer = 2131230871;
    public static final int collapseActionView = 2131230872;
    public static final int colorLayout;
    public static final int content = 2131230874;
    public static final int contentLayout;
    public static final int contentPanel = 2131230876;
    public static final int custom = 2131230877;
    public static final int customPanel = 2131230878;
    public static final int custom_toast_layout = 2131230879;
    public static final int dark = 2131230880;
    public static final int dateText;
    public static final int decor_content_parent = 2131230882;
    public static final int default_activity_button = 2131230883;
    public static final int dialog_button = 2131230884;
    public static final int dirListLayout;
    public static final int dirNameText;
    public static final int disableHome = 2131230887;
    public static final int divideViewTopbar;
    public static final int drawerLayout;
    public static final int editEmail;
    public static final int editName = 2131230891;
    public static final int editQuestion;
    public static final int editText = 2131230893;
    public static final int edit_query = 2131230894;
    public static final int emptyLayout;
    public static final int end = 2131230896;
    public static final int expand_activities_button = 2131230897;
    public static final int expanded_menu = 2131230898;
    public static final int favoriteFragment = 2131230899;
    public static final int fileFragment = 2131230900;
    public static final int filePickerFragment = 2131230901;
    public static final int folderFragment = 2131230902;
    public static final int fontFamilyFragment = 2131230903;
    public static final int fontInnerSeekBar;
    public static final int fontLayout;
    public static final int fontSeekBar;
    public static final int forever = 2131230907;
    public static final int group_divider = 2131230908;
    public static final int home = 2131230909;
    public static final int homeAsUp = 2131230910;
    public static final int icon = 2131230911;
    public static final int icon_group = 2131230912;
    public static final int icon_only = 2131230913;
    public static final int ifRoom = 2131230914;
    /**
     * Blank final, set to 2131230915 in the static initializer. That value comes after ifRoom
     * (2131230914) and before imageExpand.
     */
    public static final int image;
    public static final int imageExpand;
    public static final int imageFavorite;
    public static final int imageLayout;
    public static final int imgAdded = 2131230919;
    public static final int imgCheck = 2131230920;
    public static final int imgDefaultType;
    public static final int imgFontEdit;
    public static final int imgMark;
    public static final int imgSearch;
    /**
     * Inline constant at 2131230925, between the blank finals imgSearch (2131230924) and imgTypeBg
     * (2131230926).
     */
    public static final int imgType = 2131230925;
    public static final int imgTypeBg;
    public static final int info = 2131230927;
    public static final int italic = 2131230928;
    public static final int itemLayout = 2131230929;
    public static final int item_touch_helper_previous_elevation = 2131230930;
    public static final int langLayout;
    public static final int langSettingFragment = 2131230933;
    public static final int layoutLoading;
    public static final int layoutSetting;
    public static final int layout_call_results_gp_or_feedback = 2131230936;
    public static final int layout_call_results_quality = 2131230937;
    public static final int leadSearchLayout;
    public static final int left = 2131230939;
    public static final int light = 2131230940;
    public static final int lightSeekBar;
    public static final int line = 2131230942;
    public static final int line1 = 2131230943;
    public static final int line3 = 2131230944;
    public static final int linlay_call_result_gp_or_feedback = 2131230945;
    public static final int linlay_call_result_quality = 2131230946;
    public static final int listMode = 2131230947;
    public static final int list_item = 2131230948;
    public static final int loadFragment = 2131230949;
    public static final int loadLayout;
    public static final int loadText;
    public static final int loadingFragment = 2131230952;
    public static final int localFileFragment = 2131230953;
    public static final int mainFragment = 2131230954;
    public static final int mainLayout;
    public static final int menuFragment = 2131230956;
    public static final int message = 2131230957;
    public static final int middle = 2131230958;
    public static final int msgText = 2131230959;
    public static final int multiply = 2131230960;
    public static final int nameText;
    public static final int navHostFragment = 2131230962;
    /**
     * The value 2131230963 follows navHostFragment (2131230962), because an uppercase H sorts
     * before an underscore.
     */
    public static final int nav_controller_view_tag = 2131230963;
    public static final int nav_dir_picker = 2131230964;
    public static final int nav_main = 2131230965;
    public static final int nav_main_file = 2131230966;
    public static final int nav_read = 2131230967;
    public static final int nav_read_dialog = 2131230968;
    public static final int nav_read_page = 2131230969;
    public static final int never = 2131230970;
    public static final int none = 2131230971;
    public static final int normal = 2131230972;
    public static final int notification_background = 2131230973;
    public static final int notification_main_column = 2131230974;
    public static final int notification_main_column_container = 2131230975;
    public static final int off = 2131230976;
    public static final int on = 2131230977;
    public static final int pageFragment = 2131230978;
    public static final int pageLayout;
    public static final int pageProgressText;
    public static final int pageSeekBar;
    public static final int parentPanel = 2131230982;
    public static final int pdfThumbFragment = 2131230983;
    public static final int pdfView;
    public static final int permissionLayout;
    /**
     * placeHolder (2131230986) and placeholder (2131230990) differ only in case and are separate
     * ids. The placeHolderFragment variants sit between them because uppercase H sorts before
     * lowercase h.
     */
    public static final int placeHolder = 2131230986;
    public static final int placeHolderFragment = 2131230987;
    public static final int placeHolderFragment2 = 2131230988;
    public static final int placeHolderFragment3 = 2131230989;
    public static final int placeholder = 2131230990;
    public static final int point = 2131230991;
    public static final int processEditText = 2131230992;
    public static final int progressBar = 2131230993;
    public static final int progressSeekBar = 2131230994;
    public static final int progress_bar_loading_user_agreement = 2131230995;
    public static final int progress_circular = 2131230996;
    public static final int progress_horizontal = 2131230997;
    public static final int pwdEdit = 2131230998;
    public static final int radio = 2131230999;
    public static final int rating_gesture = 2131231000;
    public static final int rating_stars_layout = 2131231001;
    public static final int rating_text = 2131231002;
    /**
     * The value 2131231003 comes before readingView (2131231007), because an uppercase P sorts
     * before a lowercase i.
     */
    public static final int readPageFragment = 2131231003;
    public static final int readScrollFragment = 2131231004;
    public static final int readSettingFragment = 2131231005;
    public static final int readTopFragment = 2131231006;
    public static final int readingView = 2131231007;
    public static final int recentFragement = 2131231008;
    public static final int recycleView;
    public static final int right_icon = 2131231010;
    public static final int right_side = 2131231011;
    public static final int screen = 2131231012;
    public static final int scrollIndicatorDown = 2131231013;
    public static final int scrollIndicatorUp = 2131231014;
    public static final int scrollView = 2131231015;
    public static final int searchFragment = 2131231016;
    public static final int searchText;
    public static final int search_badge = 2131231018;
    public static final int search_bar = 2131231019;
    public static final int search_button = 2131231020;
    public static final int search_close_btn = 2131231021;
    public static final int search_edit_frame = 2131231022;
    public static final int search_go_btn = 2131231023;
    public static final int search_mag_icon = 2131231024;
    public static final int search_plate = 2131231025;
    public static final int search_src_text = 2131231026;
    public static final int search_voice_btn = 2131231027;
    public static final int select_dialog_listview = 2131231028;
    public static final int settingFragment = 2131231029;
    public static final int settingLayout;
    public static final int settingMiddleView;
    public static final int settingsFragment = 2131231032;
    public static final int shortcut = 2131231033;
    public static final int showCustom = 2131231034;
    public static final int showHome = 2131231035;
    public static final int showTitle = 2131231036;
    public static final int sideBarFragment = 2131231037;
    public static final int sizeText;
    public static final int spacer = 2131231039;
    public static final int split_action_bar = 2131231040;
    public static final int src_atop = 2131231041;
    public static final int src_in = 2131231042;
    public static final int src_over = 2131231043;
    public static final int standard = 2131231044;
    public static final int submenuarrow = 2131231045;
    public static final int submit_area = 2131231046;
    public static final int tabMode = 2131231047;
    public static final int tabTitles;
    public static final int tag_accessibility_actions = 2131231049;
    public static final int tag_accessibility_clickable_spans = 2131231050;
    public static final int tag_accessibility_heading = 2131231051;
    public static final int tag_accessibility_pane_title = 2131231052;
    public static final int tag_main_file_image = 2131231053;
    public static final int tag_screen_reader_focusable = 2131231054;
    public static final int tag_transform_flag = 2131231055;
    public static final int tag_transform_holder = 2131231056;
    public static final int tag_transition_group = 2131231057;
    public static final int tag_unhandled_key_event_manager = 2131231058;
    public static final int tag_unhandled_key_listeners = 2131231059;
    public static final int tb_topbar = 2131231060;
    /**
     * text, text2 and textAddress take 2131231061, 2131231062 and 2131231063, since a digit sorts
     * before an uppercase letter.
     */
    public static final int text = 2131231061;
    public static final int text2 = 2131231062;
    public static final int textAddress;
    public static final int textDate;
    public static final int textDetail;
    public static final int textFont;
    public static final int textFontEdit;
    public static final int textHint;
    public static final int textLang;
    public static final int textName;
    public static final int textOrient;
    public static final int textPage;
    public static final int textPageNumView;
    /**
     * Inline constant in a run of blank finals. Its value, 2131231074, is one more than
     * textPageNumView's 2131231073.
     */
    public static final int textSpacerNoButtons = 2131231074;
    public static final int textSpacerNoTitle = 2131231075;
    public static final int textStyle;
    public static final int textTurnStyle;
    public static final int textType;
    public static final int textUnit = 2131231079;
    public static final int thumbView = 2131231080;
    public static final int time = 2131231081;
    public static final int title = 2131231082;
    public static final int titleDividerNoCustom = 2131231083;
    /**
     * Blank final at 2131231084. It follows titleDividerNoCustom (2131231083) because D sorts
     * before L, and title_template comes later at 2131231087 because an underscore sorts after
     * uppercase letters.
     */
    public static final int titleLang;
    public static final int titleStyle;
    public static final int titleTextTopBar;
    public static final int title_template = 2131231087;
    public static final int top = 2131231088;
    public static final int topPanel = 2131231089;
    public static final int topSettingLayout;
    public static final int topbar;
    public static final int topbarMainLayout;
    public static final int translateDetailFragment = 2131231093;
    public static final int translateFragment = 2131231094;
    public static final int translation_circle = 2131231095;
    public static final int translation_layout = 2131231096;
    public static final int translation_mask = 2131231097;
    public static final int turnStyleLayout;
    public static final int tvTip;
    public static final int tvVersion;
    public static final int tv_call_result_gp_or_feedback = 2131231101;
    public static final int tv_call_result_gp_or_feedback_title = 2131231102;
    public static final int tv_call_result_quality_bad = 2131231103;
    public static final int tv_call_result_quality_good = 2131231104;
    public static final int tv_call_result_quality_normal = 2131231105;
    public static final int tv_call_result_quality_submit = 2131231106;
    public static final int tv_call_result_quality_title = 2131231107;
    public static final int unchecked = 2131231108;
    public static final int uniform = 2131231109;
    public static final int up = 2131231110;
    public static final int useLogo = 2131231111;

    /**
     * The value 2131231113 follows v_call_result_divider, which is declared apart from the main
     * list.
     */
    public static final int viewPager = 2131231113;
    public static final int wide = 2131231114;
    public static final int withText = 2131231115;
    public static final int wrap_content = 2131231116;
    /**
     * Highest value in the table, 397 above ALT's.
     */
    public static final int wv_webview = 2131231117;

    // Assigned here rather than inline so these ids are not compile-time constants
    static {
        // Java requires each blank final to be assigned exactly once in this initializer: leaving
        // one out, or assigning one twice, is a compile error. The block runs once, when the class
        // is initialized on first active use. Reading any of these fields triggers that
        // initialization, whereas reading an inline constant does not.
        addressLayout = 2131230797;
        barPager = 2131230806;
        bottomSettingsLayout = 2131230811;
        btnAbout = 2131230812;
        btnAddFont = 2131230813;
        btnAllFile = 2131230814;
        btnBackTopBar = 2131230815;
        btnBright = 2131230816;
        btnBrightFull = 2131230817;
        btnClose = 2131230818;
        btnConfirm = 2131230819;
        btnContact = 2131230820;
        btnContinuous = 2131230821;
        btnDark = 2131230824;
        btnEmail = 2131230826;
        btnFavorite = 2131230827;
        btnFeedback = 2131230828;
        btnFolder = 2131230829;
        btnFont = 2131230830;
        btnFontFamily = 2131230831;
        btnGird = 2131230832;
        btnGreen = 2131230833;
        btnLandscape = 2131230834;
        btnLeft = 2131230835;
        btnMark = 2131230836;
        btnMenu = 2131230837;
        btnNegFont = 2131230838;
        btnOption = 2131230839;
        btnOrientation = 2131230840;
        btnPage = 2131230841;
        btnParentFolder = 2131230842;
        btnPortrait = 2131230843;
        btnPrivacy = 2131230844;
        btnRate = 2131230845;
        btnRecent = 2131230846;
        btnRefresh = 2131230847;
        btnRight = 2131230849;
        btnSearch = 2131230850;
        btnSearchTap = 2131230851;
        btnSetting = 2131230852;
        btnSingle = 2131230853;
        btnStyle = 2131230854;
        btnSubmit = 2131230855;
        btnTheme = 2131230856;
        btnThumb = 2131230857;
        btnToc = 2131230858;
        // Declared apart from the main list but assigned here. Its value, 2131230859, sits between
        // btnToc (2131230858) and btnTranslate (2131230860).
        btnTos = 2131230859;
        btnTurnStyle = 2131230861;
        btnWhite = 2131230862;
        btnYellow = 2131230863;
        // The value 2131230867 follows center_vertical (2131230866) inline, since "ch" sorts after
        // "ce".
        checkAutoScan = 2131230867;
        checkStartRecent = 2131230868;
        colorLayout = 2131230873;
        contentLayout = 2131230875;
        dateText = 2131230881;
        dirListLayout = 2131230885;
        dirNameText = 2131230886;
        divideViewTopbar = 2131230888;
        drawerLayout = 2131230889;
        editEmail = 2131230890;
        editQuestion = 2131230892;
        emptyLayout = 2131230895;
        fontInnerSeekBar = 2131230904;
        fontLayout = 2131230905;
        fontSeekBar = 2131230906;
        // The value 2131230915 is the first of the image and img blank finals. It sorts before
        // imgAdded because a lowercase a sorts before a lowercase g.
        image = 2131230915;
        imageExpand = 2131230916;
        imageFavorite = 2131230917;
        imageLayout = 2131230918;
        imgDefaultType = 2131230921;
        imgFontEdit = 2131230922;
        imgMark = 2131230923;
        imgSearch = 2131230924;
        imgTypeBg = 2131230926;
        langLayout = 2131230932;
        layoutLoading = 2131230934;
        layoutSetting = 2131230935;
        leadSearchLayout = 2131230938;
        lightSeekBar = 2131230941;
        loadLayout = 2131230950;
        loadText = 2131230951;
        mainLayout = 2131230955;
        nameText = 2131230961;
        pageLayout = 2131230979;
        pageProgressText = 2131230980;
        pageSeekBar = 2131230981;
        pdfView = 2131230984;
        permissionLayout = 2131230985;
        // The value 2131231009 sits between readingView and right_icon, both inline constants, so
        // blank finals and inline constants share one numbering.
        recycleView = 2131231009;
        searchText = 2131231017;
        settingLayout = 2131231030;
        settingMiddleView = 2131231031;
        sizeText = 2131231038;
        tabTitles = 2131231048;
        textAddress = 2131231063;
        textDate = 2131231064;
        textDetail = 2131231065;
        textFont = 2131231066;
        textFontEdit = 2131231067;
        textHint = 2131231068;
        textLang = 2131231069;
        textName = 2131231070;
        textOrient = 2131231071;
        textPage = 2131231072;
        textPageNumView = 2131231073;
        textStyle = 2131231076;
        textTurnStyle = 2131231077;
        textType = 2131231078;
        titleLang = 2131231084;
        titleStyle = 2131231085;
        titleTextTopBar = 2131231086;
        topSettingLayout = 2131231090;
        // The value 2131231091 follows topSettingLayout (2131231090), since an uppercase S sorts
        // before a lowercase b.
        topbar = 2131231091;
        topbarMainLayout = 2131231092;
        turnStyleLayout = 2131231098;
        tvTip = 2131231099;
        // Last assignment in the block. None of these assignments reads another field, so their
        // order within the block does not change any result.
        tvVersion = 2131231100;
    }
}
