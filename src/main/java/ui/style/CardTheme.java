package ui.style;

import com.velreren.qyui.style.unit.Sizing;

import app.common.task.LazyRegistry;

import kotlin.Lazy;

// Every getter first reads LazyRegistry.lazyProvider1, which makes sure the registry is initialized.
public class CardTheme extends StyleTokens {


    @Override
    public float getDimenA3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // Sizing.obtain runs on every call, because nothing in this class keeps the result.
        // Callers that need the size repeatedly can hold on to it themselves.
        return Sizing.obtain(26.0f).getSize();
    }

    public int getColorA4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1302;
    }

    public int getColorA5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6349689;
    }

    public int getColorA6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14032467;
    }

    public int getColorA7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16738350;
    }

    public int getColorA8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8827136;
    }

    public int getColorB4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10078208;
    }

    public int getColorB5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3656024;
    }

    public int getColorB6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16721501;
    }

    public int getColorB7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16748122;
    }

    public int getColorB8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 452984831;
    }

    @Override
    public float getDimenC3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(2.0f).getSize();
    }

    public int getColorC4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6990576;
    }

    public int getColorC5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -960821;
    }

    public int getColorC6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16730482;
    }

    public int getColorC7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16756871;
    }

    public int getColorC8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // -1 as an int has all 32 bits set, 0xFFFFFFFF. It is the only literal here with every bit
        // on.
        return -1;
    }

    @Override
    public float getDimenD3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(4.0f).getSize();
    }

    public int getColorD4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4623327;
    }

    public int getColorD5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -758322;
    }

    public int getColorD6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16739464;
    }

    public int getColorD7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2072;
    }

    public int getColorD8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 872415231;
    }

    @Override
    public float getDimenE3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(12.0f).getSize();
    }

    public int getColorE4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2254793;
    }

    public int getColorE5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -553771;
    }

    public int getColorE6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16748449;
    }

    public int getColorE7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11723776;
    }

    public int getColorE8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1090519039;
    }

    @Override
    public float getDimenF3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(14.0f).getSize();
    }

    public int getColorF4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -347561;
    }

    public int getColorF5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -414498;
    }

    public int getColorF6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4118;
    }

    public int getColorF7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6470;
    }

    public int getColorF8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1308622847;
    }

    @Override
    public float getDimenG3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(18.0f).getSize();
    }

    public int getColorG4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1919368;
    }

    public int getColorG5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -209686;
    }

    public int getColorG6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11728640;
    }

    public int getColorG7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11893;
    }

    public int getColorG8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1728053247;
    }

    public float getDimenH3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // Unlike the literal sizes above, this size comes from LazyRegistry.dimenH3. The first
        // getValue() call from any caller runs that Lazy's initializer, and later calls get the
        // same value back. The raw Lazy yields Object, so the cast to Number is checked only here:
        // a non-Number value throws ClassCastException on the first call of this getter, not when
        // the registry loads. intValue() drops any fractional part toward zero, so 12.9 becomes 12
        // and -0.5 becomes 0. Only the whole number reaches Sizing.obtain.
        return Sizing.obtain(((Number)LazyRegistry.dimenH3.getValue()).intValue()).getSize();
    }

    public int getColorH4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9844;
    }

    public int getColorH5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16187315;
    }

    public int getColorH6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9276;
    }

    public int getColorH7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -18083;
    }

    public int getColorH8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2130706433;
    }

    public float getDimenI3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This follows the same Number cast and intValue() truncation as getDimenH3, using
        // dimenI3. It has no @Override, so StyleTokens does not check its signature.
        return Sizing.obtain(((Number)LazyRegistry.dimenI3.getValue()).intValue()).getSize();
    }

    public int getColorI4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7512;
    }

    public int getColorI5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -528129;
    }

    public int getColorI6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15968;
    }

    public int getColorI7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -25042;
    }

    public int getColorI8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1711276033;
    }

    public float getDimenJ3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This follows the same Number cast and intValue() truncation as getDimenH3, using
        // dimenJ3. Nothing checks its signature against StyleTokens.
        return Sizing.obtain(((Number)LazyRegistry.dimenJ3.getValue()).intValue()).getSize();
    }

    public int getColorJ4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16710387;
    }

    public int getColorJ5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15202183;
    }

    public int getColorJ6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -23173;
    }

    public int getColorJ7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -689664;
    }

    public int getColorJ8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1073741825;
    }

    public int getColorK3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 436207616;
    }

    public int getColorK4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2104341;
    }

    public int getColorK5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13230682;
    }

    public int getColorK6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -30889;
    }

    public int getColorK7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2989568;
    }

    public int getColorK8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -855638017;
    }

    public int getColorL3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16777216;
    }

    public int getColorL4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15790321;
    }

    public int getColorL5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10732590;
    }

    public int getColorL6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -572408;
    }

    public int getColorL7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5879808;
    }

    public int getColorL8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -218103809;
    }

    public int getColorM3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 855638016;
    }

    public int getColorM4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15395561;
    }

    public int getColorM5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7641857;
    }

    public int getColorM6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2996704;
    }

    public int getColorM7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8835072;
    }

    public int getColorN3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1073741824;
    }

    public int getColorN4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14934753;
    }

    public int getColorN5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5996289;
    }

    public int getColorN6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5886959;
    }

    public int getColorN7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5899;
    }

    public int getColorO3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1291845632;
    }

    public int getColorO4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14078925;
    }

    public int getColorO5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4481793;
    }

    public int getColorO6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8841466;
    }

    public int getColorO7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11730876;
    }

    @Override
    public UIColor getStyleP(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // The raw Lazy returns Object, so this cast is checked at call time. If styleP ever
        // produces something other than a UIColor, every call of this getter throws
        // ClassCastException. Once the Lazy holds a value it hands back that same instance on each
        // call, so every caller of getStyleP shares one UIColor object rather than getting a copy.
        return (UIColor)LazyRegistry.styleP.getValue();
    }

    public int getColorP3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1711276032;
    }

    public int getColorP4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -12236723;
    }

    public int getColorP5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3032833;
    }

    public int getColorP6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -198931;
    }

    public int getColorP7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -210968;
    }

    @Override
    public UIColor getStyleQ(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // As in getStyleP, the UIColor cast is checked only when this getter runs. The shared
        // instance comes from styleQ.
        return (UIColor)LazyRegistry.styleQ.getValue();
    }

    public int getColorQ3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // Integer.MIN_VALUE is the int with only the top bit set, 0x80000000, the same as the
        // literal -2147483648. It is the most negative value an int can take.
        return Integer.MIN_VALUE;
    }

    public int getColorQ4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9933968;
    }

    public int getColorQ5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1780481;
    }

    public int getColorQ6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorB4. Each getter keeps its own copy, so changing the
        // value both should share means editing both places.
        return -10078208;
    }

    public int getColorQ7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -416036;
    }

    @Override
    public UIColor getStyleR(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleR.getValue();
    }

    public int getColorR3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1728053248;
    }

    public int getColorR4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8025969;
    }

    public int getColorR5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11730915;
    }

    public int getColorR6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -332324;
    }

    public int getColorR7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -555309;
    }

    @Override
    public UIColor getStyleS(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleS.getValue();
    }

    public int getColorS3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1291845632;
    }

    public int getColorS4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5854541;
    }

    public int getColorS5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4625;
    }

    public int getColorS6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -532031;
    }

    public int getColorS7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -759860;
    }

    @Override
    public UIColor getStyleT(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleT.getValue();
    }

    public int getColorT3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -872415232;
    }

    public int getColorT4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15258075;
    }

    public int getColorT5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9042386;
    }

    public int getColorT6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -865647;
    }

    public int getColorT7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -964409;
    }

    @Override
    public UIColor getStyleU(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleU.getValue();
    }

    public int getColorU3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -436207616;
    }

    public int getColorU4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1310736;
    }

    public int getColorU5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6286527;
    }

    public int getColorU6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1657229;
    }

    public int getColorU7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3658330;
    }

    @Override
    public UIColor getStyleV(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleV.getValue();
    }

    public int getColorV3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16774835;
    }

    public int getColorV4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16488163;
    }

    public int getColorV5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3529131;
    }

    public int getColorV6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5013191;
    }

    public int getColorV7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6350714;
    }

    @Override
    public UIColor getStyleW(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleW.getValue();
    }

    public int getColorW3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -919553;
    }

    public int getColorW4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16021974;
    }

    public int getColorW5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -769939;
    }

    public int getColorW6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5869272;
    }

    public int getColorW7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9041563;
    }

    @Override
    public UIColor getStyleX(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleX.getValue();
    }

    public int getColorX3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16246407;
    }

    public int getColorX4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16730035;
    }

    public int getColorX5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -634507;
    }

    public int getColorX6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7580148;
    }

    public int getColorX7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -857857;
    }

    @Override
    public UIColor getStyleY(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleY.getValue();
    }

    public int getColorY3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15257178;
    }

    public int getColorY4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16726958;
    }

    public int getColorY5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -493681;
    }

    public int getColorY6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8369664;
    }

    public int getColorY7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorH5. The two getters do not refer to each other, so a
        // change to one leaves the other as it was.
        return -16187315;
    }

    @Override
    public UIGradient getStyleZ(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the only style getter returning UIGradient instead of UIColor. styleZ must
        // therefore produce a UIGradient or the cast fails here. The @Override also fixes this
        // return type against StyleTokens, so both sides must change together.
        return (UIGradient)LazyRegistry.styleZ.getValue();
    }

    public int getColorZ3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13938478;
    }

    public int getColorZ4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16723625;
    }

    public int getColorZ5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -287060;
    }

    public int getColorZ6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -854534;
    }

    public int getColorZ7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2110209;
    }

    @Override
    public UIColor getStylea0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // As in getStyleP, the cast is checked at call time. The Lazy returns one shared instance.
        return (UIColor)LazyRegistry.stylea0.getValue();
    }

    public int getColora4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10257754;
    }

    public int getColora5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11347596;
    }

    public int getColora6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -145972;
    }

    public int getColora7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorJ4. Each getter returns its own constant, so both
        // must be edited to keep them equal.
        return -16710387;
    }

    public int getColora8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3428353;
    }

    public int getColorb4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10974977;
    }

    public int getColorb5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8329831;
    }

    public int getColorb6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11718912;
    }

    public int getColorb7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1775376;
    }

    public int getColorb8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4877313;
    }

    @Override
    public UIColor getStylec0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylec0.getValue();
    }

    public int getColorc4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8411137;
    }

    public int getColorc5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4984133;
    }

    public int getColorc6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -536;
    }

    public int getColorc7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3485477;
    }

    public int getColorc8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6457601;
    }

    public int getColord4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5913089;
    }

    public int getColord5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16765107;
    }

    public int getColord6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8826876;
    }

    public int getColord7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4998457;
    }

    public int getColord8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8168705;
    }

    @Override
    public UIColor getStylee0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylee0.getValue();
    }

    public int getColore4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3416321;
    }

    public int getColore5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1507841;
    }

    public int getColore6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5868534;
    }

    public int getColore7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6577488;
    }

    public int getColore8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10929966;
    }

    @Override
    public UIColor getStylef0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylef0.getValue();
    }

    public int getColorf4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16757436;
    }

    public int getColorf5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16494471;
    }

    public int getColorf6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2974701;
    }

    public int getColorf7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8419692;
    }

    public int getColorf8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorK5, kept as a separate copy.
        return -13230682;
    }

    public int getColorg4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1310730;
    }

    public int getColorg5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16091994;
    }

    public int getColorg6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14561;
    }

    public int getColorg7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11117205;
    }

    public int getColorg8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15004807;
    }

    @Override
    public UIColor getStyleh0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleh0.getValue();
    }

    public int getColorh4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16486304;
    }

    public int getColorh5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16733978;
    }

    public int getColorh6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -12250;
    }

    public int getColorh7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13222579;
    }

    public int getColorh8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5910;
    }

    @Override
    public UIColor getStylei0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylei0.getValue();
    }

    public int getColori4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15953030;
    }

    public int getColori5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14694401;
    }

    public int getColori6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8105;
    }

    public int getColori7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15130839;
    }

    public int getColori8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorR5, kept as a separate copy.
        return -11730915;
    }

    @Override
    public UIColor getStylej0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylej0.getValue();
    }

    public int getColorj4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15288685;
    }

    public int getColorj5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14233345;
    }

    public int getColorj6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -72564;
    }

    public int getColorj7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1770775;
    }

    public int getColorj8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -147000;
    }

    @Override
    public UIColor getStylek0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylek0.getValue();
    }

    public int getColork4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14427732;
    }

    public int getColork5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11017985;
    }

    public int getColork6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2120;
    }

    public int getColork7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16757472;
    }

    public int getColork8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -287831;
    }

    @Override
    public UIColor getStylel0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylel0.getValue();
    }

    public int getColorl4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13770322;
    }

    public int getColorl5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7868929;
    }

    public int getColorl6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1510657;
    }

    public int getColorl7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4983346;
    }

    public int getColorl8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -494195;
    }

    @Override
    public UIColor getStylem0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylem0.getValue();
    }

    public int getColorm4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10950470;
    }

    public int getColorm5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4655105;
    }

    public int getColorm6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorV3, kept as a separate copy.
        return -16774835;
    }

    public int getColorm7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8130384;
    }

    public int getColorm8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -634764;
    }

    @Override
    public UIColor getStylen0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylen0.getValue();
    }

    public int getColorn4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7933749;
    }

    public int getColorn5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13624560;
    }

    public int getColorn6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3876097;
    }

    public int getColorn7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11278704;
    }

    public int getColorn8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -775074;
    }

    @Override
    public UIColor getStyleo0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleo0.getValue();
    }

    public int getColoro4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4720673;
    }

    public int getColoro5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorD7, held as a separate copy. Editing one does not
        // change the other.
        return -2072;
    }

    public int getColoro6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6307329;
    }

    public int getColoro7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13903500;
    }

    public int getColoro8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3531955;
    }

    @Override
    public UIColor getStylep0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylep0.getValue();
    }

    public int getColorp4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13753308;
    }

    public int getColorp5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8834556;
    }

    public int getColorp6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8673793;
    }

    public int getColorp7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorZ4, kept as a separate copy.
        return -16723625;
    }

    public int getColorp8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6287811;
    }

    @Override
    public UIColor getStyleq0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // As in getStyleP, the cast is checked at call time. The returned UIColor is the one
        // instance styleq0 holds.
        return (UIColor)LazyRegistry.styleq0.getValue();
    }

    @Override
    public float getDimenq3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // Of the getters with a lazy style and a literal size, getStyleq0 and getStyler0 are the
        // only ones. This size does not depend on styleq0.
        return Sizing.obtain(20.0f).getSize();
    }

    public int getColorq4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3352;
    }

    public int getColorq5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5878262;
    }

    public int getColorq6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10189111;
    }

    public int getColorq7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorX4, kept as a separate copy.
        return -16730035;
    }

    public int getColorq8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9042643;
    }

    @Override
    public UIColor getStyler0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This UIColor is independent of the 2.0f size returned by getDimenr3 below. Neither value
        // is derived from the other.
        return (UIColor)LazyRegistry.styler0.getValue();
    }

    @Override
    public float getDimenr3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This passes the same 2.0f as getDimenC3. The two literals are independent, so changing
        // one size does not move the other.
        return Sizing.obtain(2.0f).getSize();
    }

    public int getColorr4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8840952;
    }

    public int getColorr5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2986989;
    }

    public int getColorr6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13474049;
    }

    public int getColorr7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16733369;
    }

    public int getColorr8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorc6, kept as a separate copy.
        return -536;
    }

    @Override
    public float getDimens0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // The conversion works as in getDimenH3: the Lazy is read, the result is cast to Number,
        // and it is truncated by intValue() before Sizing.obtain. Any fractional part set in
        // dimens0 is lost. A non-Number value fails here with ClassCastException.
        return Sizing.obtain(((Number)LazyRegistry.dimens0.getValue()).intValue()).getSize();
    }

    @Override
    public float getDimens3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This passes the same 4.0f as getDimenD3 and getDimenx2, each as its own literal.
        return Sizing.obtain(4.0f).getSize();
    }

    public int getColors4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5885673;
    }

    public int getColors5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -28897;
    }

    public int getColors6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14727470;
    }

    public int getColors7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16741831;
    }

    public int getColors8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorb6, kept as a separate copy.
        return -11718912;
    }

    @Override
    public float getDiment0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This follows the same Number cast and intValue() truncation as getDimens0. Here diment0
        // must hold a Number.
        return Sizing.obtain(((Number)LazyRegistry.diment0.getValue()).intValue()).getSize();
    }

    @Override
    public float getDiment3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(6.0f).getSize();
    }

    public int getColort4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2994132;
    }

    public int getColort5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -26074;
    }

    public int getColort6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15717210;
    }

    public int getColort7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColore5, kept as a separate copy.
        return -1507841;
    }

    public int getColort8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2118;
    }

    @Override
    public float getDimenu0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This follows the same Number cast and intValue() truncation as getDimens0. Here dimenu0
        // must hold a Number.
        return Sizing.obtain(((Number)LazyRegistry.dimenu0.getValue()).intValue()).getSize();
    }

    @Override
    public float getDimenu3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(10.0f).getSize();
    }

    public int getColoru4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -35513;
    }

    public int getColoru5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -18857;
    }

    public int getColoru6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16377991;
    }

    public int getColoru7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColord5, kept as a separate copy.
        return -16765107;
    }

    public int getColoru8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorj6, kept as a separate copy.
        return -72564;
    }

    @Override
    public float getDimenv0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This follows the same Number cast and intValue() truncation as getDimens0. Here dimenv0
        // must hold a Number.
        return Sizing.obtain(((Number)LazyRegistry.dimenv0.getValue()).intValue()).getSize();
    }

    @Override
    public float getDimenv3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This passes the same 12.0f as getDimenE3, as a separate literal.
        return Sizing.obtain(12.0f).getSize();
    }

    public int getColorv4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -30375;
    }

    public int getColorv5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -12409;
    }

    public int getColorv6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1507339;
    }

    public int getColorv7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4524033;
    }

    public int getColorv8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7843;
    }

    @Override
    public float getDimenw0(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This follows the same Number cast and intValue() truncation as getDimens0. Here dimenw0
        // must hold a Number.
        return Sizing.obtain(((Number)LazyRegistry.dimenw0.getValue()).intValue()).getSize();
    }

    @Override
    public float getDimenw2(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This passes the same 6.0f as getDiment3, as a separate literal.
        return Sizing.obtain(6.0f).getSize();
    }

    @Override
    public float getDimenw3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This passes the same 14.0f as getDimenF3, as a separate literal.
        return Sizing.obtain(14.0f).getSize();
    }

    public int getColorw4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -22915;
    }

    public int getColorw5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6728;
    }

    public int getColorw6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorf4, kept as a separate copy.
        return -16757436;
    }

    public int getColorw7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7606529;
    }

    public int getColorw8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11730;
    }

    @Override
    public float getDimenx2(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(4.0f).getSize();
    }

    @Override
    public float getDimenx3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(16.0f).getSize();
    }

    public int getColorx4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15967;
    }

    public int getColorx5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorO7, kept as a separate copy.
        return -11730876;
    }

    public int getColorx6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4917282;
    }

    public int getColorx7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10624513;
    }

    public int getColorx8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16640;
    }

    @Override
    public float getDimeny3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This passes the same 20.0f as getDimenq3, as a separate literal.
        return Sizing.obtain(20.0f).getSize();
    }

    public int getColory4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // This is the same literal as getColorH6, kept as a separate copy.
        return -9276;
    }

    public int getColory5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4617;
    }

    public int getColory6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8130358;
    }

    public int getColory7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13708545;
    }

    public int getColory8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1338112;
    }

    @Override
    public float getDimenz3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(22.0f).getSize();
    }

    public int getColorz4(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -12573952;
    }

    public int getColorz5(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9041307;
    }

    public int getColorz6(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11147079;
    }

    public int getColorz7(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16729089;
    }

    public int getColorz8(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5869312;
    }

}
