/*
 * Lets the user pick an app language from a two-column grid, confirm it in a bottom sheet, save
 * the choice and relaunch the app at StartActivity. onCreate sets up the insets and bar colors,
 * reads the saved grid position, loads the color array and then fills the language list. A tap on
 * the apply view opens bottomDialog for the selected entry, and its continue button writes the
 * choice to AdEligibility before applyLanguage restarts the task. selectedLanguagePosition is the
 * shared state: the adapter callback writes it, and both the apply click and the saved "position"
 * key read it.
 */
package com.ixrovel.vpn.languageSupport;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlalin.core_pulgin.core.utils.AppUtils;
import com.ixrovel.vpn.AppResources;
import com.ixrovel.vpn.view.StartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import eligibility.AdEligibility;

/**
 * Each entry's position in languageList is the index stored under "position", so the list order is
 * part of the saved state.
 */
public class LanguageSettingActivity extends AppCompatActivity {

  /**
   * Filled once by languageName() and never cleared; getLanguageList hands out this same list
   * object.
   */
  private List<Country> languageList = new ArrayList<>();
  private Language languageAdapter;
  /**
   * Starts as the value saved under "position", then follows the adapter's tap callback; it must
   * stay within 0..languageList.size()-1 for the apply click to work.
   */
  private int selectedLanguagePosition = 0;
  /**
   * Holds only the code copied in the continue handler via setAppLanguage; nothing in this class
   * reads it for the locale.
   */
  private String app_language;
  /**
   * Loaded from colorArray in onCreate before languageName() runs, because every entry indexes
   * color[0] to color[9].
   */
  int[] color;
  RecyclerView recyclerView;
  Toolbar toolbar;
  TextView apply;

  @Override
  public void attachBaseContext(Context base) {
    // The base context is wrapped before it is attached, so this activity's resources and strings
    // come from the context that applySavedLocale returns.
    super.attachBaseContext(AppUtils.INSTANCE.applySavedLocale(base));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Called before the content view is set, so the layout is drawn behind the system bars and the
    // insets listener below supplies the padding.
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);

    setContentView(AppResources.layout.activity_language);

    // Padding is set to the inset values rather than added to them, so repeated inset dispatches
    // never add up. For example, a 63px status bar gives the title a top padding of exactly 63
    // each time.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(AppResources.id.rvRelativeLayout), (view, insets) -> {
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

      View llTitle = LanguageSettingActivity.this
          .findViewById(AppResources.id.tvSelectLanguage);
      if (llTitle != null) {
        llTitle.setPadding(
            llTitle.getPaddingLeft(),
            systemBars.top,
            llTitle.getPaddingRight(),
            llTitle.getPaddingBottom()
        );
      }

      View bottomBar = LanguageSettingActivity.this.findViewById(AppResources.id.bottomBar);
      if (bottomBar != null) {
        bottomBar.setPadding(
            bottomBar.getPaddingLeft(),
            bottomBar.getPaddingTop(),
            bottomBar.getPaddingRight(),
            systemBars.bottom
        );
      }

      // The insets are returned unconsumed, so child views still receive them.
      return insets;
    });
    // setStatusBarColor and setNavigationBarColor are deprecated from API 35, so only older
    // versions make the bars transparent here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }
    // Stops the system from drawing a contrast scrim behind the transparent navigation bar.
    getWindow().setNavigationBarContrastEnforced(false);
    WindowInsetsControllerCompat insetsController =
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
    // Passing false requests light bar icons, which suit a dark background behind the bars.
    insetsController.setAppearanceLightStatusBars(false);
    insetsController.setAppearanceLightNavigationBars(false);
    recyclerView = findViewById(AppResources.id.recycleview);
    toolbar = findViewById(AppResources.id.toolbar);
    apply = findViewById(AppResources.id.tvApplyButton);

    // This is the position saved by the last confirmed choice, and it becomes the adapter's
    // initial selection.
    selectedLanguagePosition = AdEligibility.INSTANCE.getInt("position");


    // The callback only records the tapped index. Nothing is saved until the bottom sheet's
    // continue button is pressed.
    languageAdapter = new Language(this, languageList, position -> {
      selectedLanguagePosition = position;
    }, selectedLanguagePosition);
    GridLayoutManager gl = new GridLayoutManager(this,2);
    recyclerView.setLayoutManager(gl);
    recyclerView.setAdapter(languageAdapter);
    // The color array must be loaded before languageName(), since every entry reads color[0..9].
    // The list is filled after the adapter has been given the list object.
    color = getResources().getIntArray(AppResources.array.colorArray);
    languageName();
    apply.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new Country is built from the selected entry's fields. If the stored position is
        // outside 0..62, languageList.get throws IndexOutOfBoundsException.
        bottomDialog(new Country(languageList.get(selectedLanguagePosition).realName,languageList.get(selectedLanguagePosition).englishName,languageList.get(selectedLanguagePosition).color,languageList.get(selectedLanguagePosition).getCode()));

      }
    });



  }

  /**
   * Returns the live list, not a copy, so callers see and can change the activity's own entries.
   */
  public static List getLanguageList(LanguageSettingActivity languageSettingActivity) {
    return languageSettingActivity.languageList;
  }

  /**
   * Relaunches StartActivity in a fresh task so that screens created after the new language is
   * saved start from scratch.
   */
  private void applyLanguage() {

    Intent intent = new Intent(LanguageSettingActivity.this, StartActivity.class);
    // CLEAR_TASK so the existing task is cleared (it takes effect only with NEW_TASK; without it the
    // single-task StartActivity would be brought back in its old locale instead of created anew)
    // CLEAR_TOP so any existing instance is cleared
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);

    // Ends this activity so it is not left running in the old locale.
    finish();

  }
  /**
   * Static accessor used by the continue handler to read the position to save.
   */
  public static int getSelectedLanguagePosition(LanguageSettingActivity languageSettingActivity) {
    return languageSettingActivity.selectedLanguagePosition;
  }
  /**
   * Shows a confirmation sheet for the given country. The sheet's heading, its button label and
   * its question text all use the country's native name.
   */
  private void bottomDialog(Country country) {

    View v=getLayoutInflater().inflate(AppResources.layout.language_bottom_seet,null);
    final BottomSheetDialog dialog = new BottomSheetDialog(LanguageSettingActivity.this,AppResources.style.CustomBottomSheetDialogTheme);
    dialog.setContentView(v);
    dialog.show();

    Button continuesbtn = v.findViewById(AppResources.id.continueLanguage);
    // continue_with_s is formatted with the native name, for example "हिन्दी" for the Hindi entry.
    continuesbtn.setText(getString(AppResources.string.continue_with_s,country.getName()));
    TextView txtHeadingLanguage = v.findViewById(AppResources.id.txtHeadingLanguage);
    TextView txtLanguage = v.findViewById(AppResources.id.txtLanguage);

    txtHeadingLanguage.setText(country.getName());
    HashMap<String, String> textlanguage = getTextLanguage(LanguageSettingActivity.this);
    // Every map entry is scanned, and the key is compared to the country code without regard to
    // case. If no key matches, txtLanguage keeps the text from the layout.
    Iterator iterator = textlanguage.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> next = (Map.Entry) iterator.next();

      if (next.getKey().equalsIgnoreCase(country.getCode())) {
        // None of the stored sentences contain format specifiers, so String.format returns the
        // sentence unchanged and the extra name argument is ignored. For example, code "fr" shows
        // the French sentence as stored.
        txtLanguage.setText(String.format(next.getValue(), country.getName()));
      }
    }
    continuesbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        country.getName();
        country.getCode();
        // The work runs only while the sheet is visible, so a tap that arrives after dismissal
        // does nothing.
        if (dialog != null && dialog.isShowing()) {
          AdEligibility instance = AdEligibility.INSTANCE;
          // These keys are written before the restart, so their values are already in place when
          // StartActivity and later activities are created.
          instance.putString("L", country.getName());
          instance.putString("APP_LANGAUGE", country.getCode());
          instance.putString("APP_LANGAUGE_NAME", country.getName());
          // Saves the last tapped index, which onCreate reads back as the initial selection on the
          // next visit.
          instance.putInt("position", getSelectedLanguagePosition(LanguageSettingActivity.this));
          AppUtils.INSTANCE.applySavedLocale(getApplicationContext());
          // The code is read back from storage rather than taken from country, so app_language
          // matches what was just written.
          setAppLanguage(LanguageSettingActivity.this, instance.getString("APP_LANGAUGE"));
          dialog.dismiss();
          // The dialog is dismissed before the restart so the sheet is not left attached to the
          // finishing activity.
          invokeApplyLanguage(LanguageSettingActivity.this);
          String appLanguage = getAppLanguage(LanguageSettingActivity.this);
        }
      }
    });
  }
  /**
   * Builds the fixed language table in display order. Colors repeat in cycles of ten, so entry i
   * uses color[i % 10]; for example, Arabic at index 10 gets color[0].
   */
  private void languageName() {


    // Each code is either a bare language ("hi") or a language and region joined by an underscore
    // ("en_us"). setLanguage splits on the underscore, and getTextLanguage uses the same strings
    // as its keys.
    languageList.add(new Country("English", "English", color[0], "en_us"));
    languageList.add(new Country("हिन्दी", "Hindi", color[1], "hi"));
    languageList.add(new Country("اردو", "Urdu", color[2], "ur_pk"));
    languageList.add(new Country("bahasa Indonesia", "Indonesian", color[3], "in"));
    languageList.add(new Country("Nederlands", "Dutch", color[4], "nl"));
    languageList.add(new Country("čeština", "Czech", color[5], "cs"));
    languageList.add(new Country("Português", "Portuguese", color[6], "pt_br"));
    languageList.add(new Country("русский", "Russian", color[7], "ru"));
    languageList.add(new Country("Bahasa Melayu", "Malay", color[8], "ms"));
    languageList.add(new Country("ไทย", "Thai", color[9], "th"));
    languageList.add(new Country("عربى", "Arabic", color[0], "ar"));
    languageList.add(new Country("বাংলা", "Bangla", color[1], "bn"));
    languageList.add(new Country("Española", "Spanish", color[2], "es"));
    languageList.add(new Country("Française", "French", color[3], "fr"));
    languageList.add(new Country("Italian", "Italian", color[4], "it"));
    languageList.add(new Country("日本人", "Japanese", color[5], "ja"));
    languageList.add(new Country("Tiếng Việt", "Vietnamese", color[6], "vi"));
    languageList.add(new Country("简体中文）", "Chinese(Simplified)", color[7], "zh_cn")); // (simplified)
    languageList.add(new Country("中國傳統的）", "Chinese(Traditional)", color[8], "zh_tw")); // (traditional)
    languageList.add(new Country("Afrikaans", "Afrikaans", color[9], "af"));
    languageList.add(new Country("فارسی", "Persian", color[0], "fa"));
    languageList.add(new Country("தமிழ்", "Tamil", color[1], "ta"));
    languageList.add(new Country("తెలుగు", "Telugu", color[2], "te"));
    languageList.add(new Country("ਪੰਜਾਬੀ", "Punjabi", color[3], "pa"));
    languageList.add(new Country("മലയാളം", "Malayalam", color[4], "ml"));
    languageList.add(new Country("ಕನ್ನಡ", "Kannada", color[5], "kn"));
    languageList.add(new Country("मराठी", "Marathi", color[6], "mr"));
    languageList.add(new Country("ગુજરાતી", "Gujarati", color[7], "gu"));
    languageList.add(new Country("Azərbaycanca", "Azerbaijani", color[8], "az"));
    languageList.add(new Country("Català", "Catalan", color[9], "ca"));
    languageList.add(new Country("Dansk", "Danish", color[0], "da"));
    languageList.add(new Country("Deutsch", "German", color[1], "de"));
    languageList.add(new Country("Eesti", "Estonian", color[2], "et"));
    languageList.add(new Country("Euskara", "Basque", color[3], "eu"));
    languageList.add(new Country("Hrvatski", "Croatian", color[4], "hr"));
    languageList.add(new Country("Latviešu", "Latvian", color[5], "lv"));
    languageList.add(new Country("Magyar", "Hungarian", color[6], "hu"));
    languageList.add(new Country("Norsk", "Norwegian", color[7], "no"));
    languageList.add(new Country("Polski", "Polish", color[8], "pl"));
    languageList.add(new Country("Română", "Romanian", color[9], "ro"));
    languageList.add(new Country("OShqip", "Albanian", color[0], "sq"));
    languageList.add(new Country("slovenský", "Slovak", color[1], "sk"));
    languageList.add(new Country("Slovenščina", "Slovenian", color[2], "sl"));
    languageList.add(new Country("Suomi", "Finnish", color[3], "fi"));
    languageList.add(new Country("Svenska", "Swedish", color[4], "sv"));
    languageList.add(new Country("Tagalog", "Tagalog", color[5], "tl"));
    languageList.add(new Country("Türkmençe", "Turkmen", color[6], "tk"));
    languageList.add(new Country("Türkçe", "Turkish", color[7], "tr"));
    languageList.add(new Country("Ελληνικά", "Greek", color[8], "el"));
    languageList.add(new Country("Беларуская", "Belarusian", color[9], "be"));
    languageList.add(new Country("Български", "Bulgarian", color[0], "bg"));
    languageList.add(new Country("Српски", "Serbian", color[1], "sr"));
    languageList.add(new Country("\u0442\u0430\u0442\u0430\u0440 \u0442\u0435\u043b\u0435", "Tatar", color[2], "tt"));
    languageList.add(new Country("Українська", "Ukrainian", color[3], "uk"));
    languageList.add(new Country("עברית", "Hebrew", color[4], "iw"));
    languageList.add(new Country("کوردی", "Kurdish", color[5], "ku"));
    languageList.add(new Country("नेपाली", "Nepali", color[6], "ne"));
    languageList.add(new Country("मैथिली", "Maithili", color[7], "bh"));
    languageList.add(new Country("ଓଡ଼ିଆ", "Odia", color[8], "or"));
    languageList.add(new Country("ພາສາລາວ", "Lao", color[9], "lo"));
    languageList.add(new Country("မြန်မာဘာသာ", "Burmese", color[0], "my"));
    // The English names of this entry and the next begin with a space, and that text is kept as it
    // stands.
    languageList.add(new Country("中文(香港)", " Chinese (Hong Kong)", color[1], "zh_hk"));
    languageList.add(new Country("한국어", " Korean", color[2], "ko"));
    languageList.size();

  }
  /**
   * Stores the code on the given activity's field. Unlike setLanguage, it does not change any
   * configuration.
   */
  public static void setAppLanguage(LanguageSettingActivity languageSettingActivity, String str) {
    languageSettingActivity.app_language = str;
  }

  /**
   * Static bridge to the private applyLanguage, so it restarts the task and finishes the given
   * activity.
   */
  public static void invokeApplyLanguage(LanguageSettingActivity languageSettingActivity) {
    languageSettingActivity.applyLanguage();
  }

  /**
   * Static bridge to the private bottomDialog; the sheet is attached to the given activity.
   */
  public static void invokeBottomDialog(LanguageSettingActivity languageSettingActivity, Country country) {
    languageSettingActivity.bottomDialog(country);
  }
  /**
   * Reapplies the code saved under "APP_LANGAUGE" to this activity's Resources. A null or empty
   * code leaves the configuration unchanged, and any exception is caught and discarded.
   */
  public void setLanguage() {
    try {
      Resources mResources = getResources();
      DisplayMetrics displayMetrics = mResources.getDisplayMetrics();
      Configuration configuration = mResources.getConfiguration();
      String app_language = AdEligibility.INSTANCE.readString("APP_LANGAUGE");

      if (app_language != null && !app_language.equalsIgnoreCase("")) {
        // For example, "pt_br" splits into {"pt","br"} and becomes Locale("pt","BR"), while "hi"
        // has no underscore and becomes Locale("hi").
        String[] lang = app_language.split("_");

        // Check if it's a simple language or if it has a country code
        if (lang.length > 1) {
          configuration.locale = new Locale(lang[0], lang[1].toUpperCase());
        } else {
          configuration.locale = new Locale(app_language.toLowerCase());
        }
        // The configuration object is changed in place and then pushed back through
        // updateConfiguration together with the current display metrics.
        mResources.updateConfiguration(configuration, displayMetrics);
        return;
      }
      return;
    } catch (Exception e) {
      e.toString();
      return;
    }

  }
  /**
   * Returns whatever setAppLanguage last stored. Before a language is confirmed, it is null.
   */
  public static String getAppLanguage(LanguageSettingActivity languageSettingActivity) {
    return languageSettingActivity.app_language;
  }

  /**
   * Builds a new map on each call that links each language code to a confirmation question written
   * in that language. bottomDialog uses each value as a format string.
   */
  public static HashMap<String, String> getTextLanguage(Context c) {
    HashMap<String, String> text_map = new HashMap<>();
    text_map.size();

    text_map.put("af", "Wil u Pronto VPN in Afrikaans gebruik?");
    text_map.put("ar", "هل تريد استخدام تطبيق Pronto VPN باللغة العربية؟");
    // The keys must match the Country codes in languageName(), compared without regard to case, or
    // that language's sheet shows the layout's default text.
    text_map.put("en_us", "Do you want to use Pronto VPN app in English?");
    text_map.put("bn", "আপনি কি Pronto VPN অ্যাপটি বাংলায় ব্যবহার করতে চান?");
    text_map.put("es_es", "Quieres usar la app Pronto VPN en español?");
    text_map.put("fa", " آیا می خواهید از برنامه Pronto VPN به زبان فارسی استفاده کنید؟");
    text_map.put("fr", "Voulez-vous utiliser l'application Pronto VPN en français?");
    text_map.put("hi", "क्या आप Pronto VPN का हिंदी में उपयोग करना चाहते हैं?");
    text_map.put("in", "Apakah Anda ingin menggunakan aplikasi Pronto VPN dalam bahasa Indonesia?");
    text_map.put("it", "Vuoi usare l'app Pronto VPN in italiano?");
    text_map.put("ja", "Pronto VPN アプリを **日本語** で使用しますか？");
    text_map.put("ms", "Adakah anda ingin menggunakan aplikasi Pronto VPN di malay??");
    text_map.put("pt_br", "Deseja usar o aplicativo Pronto VPN em português?");
    text_map.put("ru", "Вы хотите использовать приложение Pronto VPN на русском языке?");
    text_map.put("th", "คุณต้องการใช้แอพ Pronto VPN เป็นภาษาไทยหรือไม่?");
    text_map.put("ur_pk", "کیا آپ Pronto VPN ایپ کو اردو میں استعمال کرنا چاہتے ہیں؟");
    text_map.put("vi", "Bạn có muốn sử dụng ứng dụng Pronto VPN bằng tiếng Việt không?\n");
    text_map.put("zh_cn", "您想使用 Pronto VPN 应用的 中文 吗？");
    text_map.put("zh_tw", "您想使用 Pronto VPN 應用程式的 中文 嗎？");
    text_map.put("de","Möchten Sie die Pronto VPN-App auf Deutsch verwenden?");
    text_map.put("nl","Wil je de Pronto VPN-app in het Nederlands gebruiken?");
    text_map.put("cs", "Chcete používat aplikaci Pronto VPN v češtině?");
    text_map.put("es", "¿Quieres usar la aplicación Pronto VPN en español?");
    text_map.put("ta", "நீங்கள் தமிழ் மொழியில் Pronto VPN பயன்பாட்டைப் பயன்படுத்த விரும்புகிறீர்களா?");
    text_map.put("te", "\u0c2e\u0c40\u0c30\u0c41 Pronto VPN \u0c2f\u0c3e\u0c2a\u0c4d\u0c28\u0c41 **\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41\u0c32\u0c4b** \u0c09\u0c2a\u0c2f\u0c4b\u0c17\u0c3f\u0c02\u0c1a\u0c3e\u0c32\u0c28\u0c41\u0c15\u0c41\u0c02\u0c1f\u0c41\u0c28\u0c4d\u0c28\u0c3e\u0c30\u0c3e?");
    text_map.put("pa", "ਤੁਸੀਂ Pronto VPN ਐਪ ਨੂੰ ਪੰਜਾਬੀ ਵਿੱਚ ਵਰਤਣਾ ਚਾਹੁੰਦੇ ਹੋ?");
    text_map.put("ml", "നിങ്ങൾ Pronto VPN ആപ്പ് മലയാളത്തിൽ ഉപയോഗിക്കാൻ ആഗ്രഹിക്കുന്നുണ്ടോ?");
    text_map.put("kn", "ನೀವು Pronto VPN ಆಪ್ ಅನ್ನು ಕನ್ನಡದಲ್ಲಿ ಬಳಸಲು ಬಯಸುತ್ತೀರಾ?");
    text_map.put("mr", "तुम्हाला Pronto VPN अॅप मराठीत वापरायचे आहे का?");
    text_map.put("gu", "શું તમે Pronto VPN એપને ગુજરાતીમાં ઉપયોગ કરવા માંગો છો?");
    text_map.put("az", "Pronto VPN tətbiqini azərbaycanca istifadə etmək istəyirsiniz?");
    text_map.put("ca", "Vols utilitzar l'aplicació Pronto VPN en català?");
    text_map.put("da", "Vil du bruge Pronto VPN-appen på dansk?");
    // Because this is a HashMap, putting "de" a second time replaces the earlier value, here with
    // identical text.
    text_map.put("de", "Möchten Sie die Pronto VPN-App auf Deutsch verwenden?");
    text_map.put("et", "Kas soovite kasutada Pronto VPN rakendust eesti keeles?");
    text_map.put("eu", "Pronto VPN aplikazioa euskaraz erabili nahi duzu?");
    text_map.put("hr", "Želite li koristiti aplikaciju Pronto VPN na hrvatskom?");
    text_map.put("lv", "Vai vēlaties izmantot Pronto VPN lietotni latviešu valodā?");
    text_map.put("hu", "Szeretné használni a Pronto VPN alkalmazást magyarul?");
    text_map.put("no", "Vil du bruke Pronto VPN-appen på norsk?");
    text_map.put("pl", "Czy chcesz używać aplikacji Pronto VPN po polsku?");
    text_map.put("ro", "Doriți să utilizați aplicația Pronto VPN în română?");
    text_map.put("sq", "Dëshironi të përdorni aplikacionin Pronto VPN në shqip?");
    text_map.put("sk", "Chcete používať aplikáciu Pronto VPN v slovenčine?");
    text_map.put("sl", "Ali želite uporabljati aplikacijo Pronto VPN v slovenščini?");
    text_map.put("fi", "Haluatko käyttää Pronto VPN-sovellusta suomeksi?");
    text_map.put("sw", "Je, ungependa kutumia programu ya Pronto VPN kwa Kiswahili?");
    text_map.put("tl", "Gusto mo bang gamitin ang Pronto VPN app sa Tagalog?");
    text_map.put("tk", "Siz Pronto VPN programmasyny türkmen dilinde ulanmaga isleg bildirdiňizmi?");
    text_map.put("tr", "Pronto VPN uygulamasını Türkçe kullanmak ister misiniz?");
    text_map.put("el", "Θέλετε να χρησιμοποιήσετε την εφαρμογή Pronto VPN στα Ελληνικά;");
    text_map.put("be", "Вы хочаце выкарыстоўваць прыкладанне Pronto VPN на беларускай мове?");
    text_map.put("bg", "Искате ли да използвате приложението Pronto VPN на български?");
    text_map.put("sr", "Да ли желите да користите апликацију Pronto VPN на српском?");
    text_map.put("tt", "\u0421\u0435\u0437 Pronto VPN \u043a\u0443\u0448\u044b\u043c\u0442\u0430\u0441\u044b\u043d \u0442\u0430\u0442\u0430\u0440 \u0442\u0435\u043b\u0435\u043d\u0434\u04d9 \u043a\u0443\u043b\u043b\u0430\u043d\u044b\u0440\u0433\u0430 \u0442\u0435\u043b\u0438\u0441\u0435\u0437\u043c\u0435?");
    text_map.put("uk", "Чи хочете ви використовувати додаток Pronto VPN українською мовою?");
    text_map.put("iw", "האם תרצה להשתמש באפליקציית Pronto VPN בעברית?");
    text_map.put("ku", "ئایا دەتەوێت ئەپی Pronto VPN بە کوردی (سۆرانی) بەکاربهێنیت؟");
    text_map.put("ne", "तपाईं Pronto VPN एप नेपालीमा प्रयोग गर्न चाहनुहुन्छ?");
    text_map.put("bh", "क्या अहां Pronto VPN ऐप मैथिली में प्रयोग करय चाहैत छी?");
    text_map.put("or", "ଆପଣ Pronto VPN ଆପ୍ଟି ଓଡ଼ିଆରେ ବ୍ୟବହାର କରିବାକୁ ଚାହୁଁଛନ୍ତି କି?");
    text_map.put("lo", "ທ່ານຕ້ອງການໃຊ້ແອບ Pronto VPN ໃນພາສາລາວບໍ?");
    text_map.put("my", "သင် Pronto VPN အက်ပ်ကို ြန်မာဘာသာ ဖြင့် အသုံးပြုလိုပါသလား?");
    text_map.put("zh_hk", "您想使用 Pronto VPN 應用程式的 中文（香港） 嗎？");
    text_map.put("ko", "Pronto VPN 앱을 한국어로 사용하시겠습니까?");
    // Codes that have no key here, such as the one passed for the Malay or Spanish entries if
    // spelled differently, simply leave the sheet text unset.
    return text_map;
  }
}
