package com.example.lawsoftmobile;

public final class R {
  private R() {
  }

  public static final class color {
    public static int md_theme_dark_background=2130837508;

    public static int md_theme_dark_error=2130837509;

    public static int md_theme_dark_errorContainer=2130837510;

    public static int md_theme_dark_inverseOnSurface=2130837511;

    public static int md_theme_dark_inversePrimary=2130837512;

    public static int md_theme_dark_inverseSurface=2130837513;

    public static int md_theme_dark_onBackground=2130837514;

    public static int md_theme_dark_onError=2130837515;

    public static int md_theme_dark_onErrorContainer=2130837516;

    public static int md_theme_dark_onPrimary=2130837517;

    public static int md_theme_dark_onPrimaryContainer=2130837518;

    public static int md_theme_dark_onSecondary=2130837519;

    public static int md_theme_dark_onSecondaryContainer=2130837520;

    public static int md_theme_dark_onSurface=2130837521;

    public static int md_theme_dark_onSurfaceVariant=2130837522;

    public static int md_theme_dark_onTertiary=2130837523;

    public static int md_theme_dark_onTertiaryContainer=2130837524;

    public static int md_theme_dark_outline=2130837525;

    public static int md_theme_dark_outlineVariant=2130837526;

    public static int md_theme_dark_primary=2130837527;

    public static int md_theme_dark_primaryContainer=2130837528;

    public static int md_theme_dark_scrim=2130837529;

    public static int md_theme_dark_secondary=2130837530;

    public static int md_theme_dark_secondaryContainer=2130837531;

    public static int md_theme_dark_shadow=2130837532;

    public static int md_theme_dark_surface=2130837533;

    public static int md_theme_dark_surfaceTint=2130837534;

    public static int md_theme_dark_surfaceVariant=2130837535;

    public static int md_theme_dark_tertiary=2130837536;

    public static int md_theme_dark_tertiaryContainer=2130837537;

    public static int md_theme_light_background=2130837538;

    public static int md_theme_light_error=2130837539;

    public static int md_theme_light_errorContainer=2130837540;

    public static int md_theme_light_inverseOnSurface=2130837541;

    public static int md_theme_light_inversePrimary=2130837542;

    public static int md_theme_light_inverseSurface=2130837543;

    public static int md_theme_light_onBackground=2130837544;

    public static int md_theme_light_onError=2130837545;

    public static int md_theme_light_onErrorContainer=2130837546;

    public static int md_theme_light_onPrimary=2130837547;

    public static int md_theme_light_onPrimaryContainer=2130837548;

    public static int md_theme_light_onSecondary=2130837549;

    public static int md_theme_light_onSecondaryContainer=2130837550;

    public static int md_theme_light_onSurface=2130837551;

    public static int md_theme_light_onSurfaceVariant=2130837552;

    public static int md_theme_light_onTertiary=2130837553;

    public static int md_theme_light_onTertiaryContainer=2130837554;

    public static int md_theme_light_outline=2130837555;

    public static int md_theme_light_outlineVariant=2130837556;

    public static int md_theme_light_primary=2130837557;

    public static int md_theme_light_primaryContainer=2130837558;

    public static int md_theme_light_scrim=2130837559;

    public static int md_theme_light_secondary=2130837560;

    public static int md_theme_light_secondaryContainer=2130837561;

    public static int md_theme_light_shadow=2130837562;

    public static int md_theme_light_surface=2130837563;

    public static int md_theme_light_surfaceTint=2130837564;

    public static int md_theme_light_surfaceVariant=2130837565;

    public static int md_theme_light_tertiary=2130837566;

    public static int md_theme_light_tertiaryContainer=2130837567;

    public static int seed=2130837570;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_background=2130968583;

    public static int ic_launcher_foreground=2130968584;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher=2131230720;

    public static int ic_launcher_foreground=2131230721;

    public static int ic_launcher_round=2131230722;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name=2131296257;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_Lawsoftmobile=2131361802;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules=2131492864;

    public static int data_extraction_rules=2131492865;

    public static int network_security_config=2131492866;

    public static int provider_paths=2131492867;

    private xml() {
    }
  }
}
