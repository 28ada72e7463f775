/*
 * Rewrites emoji in text between three forms, using two static lookup tables that are filled once
 * when the class loads and only read afterwards. emojiText uses EmojiMap to swap five-character
 * bracket tags such as [1f600] for colon aliases such as :grinning:. demojizedText finds
 * colon-delimited tokens, gets each one's code point from IEmojiMap, and replaces the token with
 * what EmojiParse builds from it, choosing a char call or a code-point call by size.
 * demojizedNotificationText runs the same token scan but writes a fixed placeholder for each known
 * alias. Tags and tokens that are not in the maps pass through unchanged.
 */
package com.dorbeno.stjia.im.emoji;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static members are declared, so callers use the class through its name. Each method builds
 * its result from chained String.replace calls. The caller's String is never altered, because Java
 * strings are immutable.
 */
public class emojiParser {

    /**
     * Maps a bracketed tag of five lowercase hex digits to a colon alias. The digits are the code
     * point zero-padded to five places, the same number IEmojiMap stores as an int: [1f44d] lines
     * up with 0x0001F44D, and [02708] with 0x02708. Some tags are put more than once with
     * different aliases. HashMap.put keeps only the last value, so for those tags emojiText writes
     * the alias from whichever put comes last in this block.
     */
    private static final Map<java.lang.String, String> EmojiMap = new HashMap<String, String>();
    static {
        // [1f44d] is put again further down with :thumbsup:, which overwrites this value, so
        // emojiText turns [1f44d] into :thumbsup:, not :+1:. IEmojiMap keeps :+1: as its own key,
        // so text that already holds :+1: still converts in demojizedText.
        EmojiMap.put("[1f44d]", ":+1:");
        // This is the same overwrite as the entry above. The later :thumbsdown: put wins for
        // [1f44e], and :-1: survives only as a key in IEmojiMap.
        EmojiMap.put("[1f44e]", ":-1:");
        // Every key must keep the exact shape the emojiText pattern accepts: an opening bracket,
        // five characters from a-z or 0-9, then a closing bracket. A tag written in uppercase hex,
        // such as [1F4AF], never matches the scan, so it stays in the text even though this
        // lowercase entry exists.
        EmojiMap.put("[1f4af]", ":100:");
        EmojiMap.put("[1f522]", ":1234:");
        EmojiMap.put("[1f3b1]", ":8ball:");
        // A one-letter alias is allowed. The output :a: is matched later by the demojizedText
        // token pattern like any longer alias, because that pattern needs only one non-colon
        // character between the colons.
        EmojiMap.put("[1f170]", ":a:");
        EmojiMap.put("[1f18e]", ":ab:");
        EmojiMap.put("[1f524]", ":abc:");
        EmojiMap.put("[1f521]", ":abcd:");
        EmojiMap.put("[1f251]", ":accept:");
        EmojiMap.put("[1f6a1]", ":aerial_tramway:");
        // Code points below 0x10000 have four hex digits, so the tag carries a leading zero to
        // fill the five places the pattern counts. A four-digit [2708] would fail the {5}
        // quantifier and never reach the lookup.
        EmojiMap.put("[02708]", ":airplane:");
        EmojiMap.put("[023f0]", ":alarm_clock:");
        EmojiMap.put("[1f47d]", ":alien:");
        EmojiMap.put("[1f691]", ":ambulance:");
        EmojiMap.put("[02693]", ":anchor:");
        EmojiMap.put("[1f47c]", ":angel:");
        EmojiMap.put("[1f4a2]", ":anger:");
        EmojiMap.put("[1f620]", ":angry:");
        EmojiMap.put("[1f627]", ":anguished:");
        EmojiMap.put("[1f41c]", ":ant:");
        EmojiMap.put("[1f34e]", ":apple:");
        EmojiMap.put("[02652]", ":aquarius:");
        EmojiMap.put("[02648]", ":aries:");
        EmojiMap.put("[025c0]", ":arrow_backward:");
        EmojiMap.put("[023ec]", ":arrow_double_down:");
        EmojiMap.put("[023eb]", ":arrow_double_up:");
        EmojiMap.put("[02b07]", ":arrow_down:");
        EmojiMap.put("[1f53d]", ":arrow_down_small:");
        EmojiMap.put("[025b6]", ":arrow_forward:");
        EmojiMap.put("[02935]", ":arrow_heading_down:");
        EmojiMap.put("[02934]", ":arrow_heading_up:");
        EmojiMap.put("[02b05]", ":arrow_left:");
        EmojiMap.put("[02199]", ":arrow_lower_left:");
        EmojiMap.put("[02198]", ":arrow_lower_right:");
        EmojiMap.put("[027a1]", ":arrow_right:");
        EmojiMap.put("[021aa]", ":arrow_right_hook:");
        EmojiMap.put("[02b06]", ":arrow_up:");
        EmojiMap.put("[02195]", ":arrow_up_down:");
        EmojiMap.put("[1f53c]", ":arrow_up_small:");
        EmojiMap.put("[02196]", ":arrow_upper_left:");
        EmojiMap.put("[02197]", ":arrow_upper_right:");
        EmojiMap.put("[1f503]", ":arrows_clockwise:");
        EmojiMap.put("[1f504]", ":arrows_counterclockwise:");
        EmojiMap.put("[1f3a8]", ":art:");
        EmojiMap.put("[1f69b]", ":articulated_lorry:");
        EmojiMap.put("[1f632]", ":astonished:");
        EmojiMap.put("[1f45f]", ":athletic_shoe:");
        EmojiMap.put("[1f3e7]", ":atm:");
        EmojiMap.put("[1f171]", ":b:");
        EmojiMap.put("[1f476]", ":baby:");
        EmojiMap.put("[1f37c]", ":baby_bottle:");
        EmojiMap.put("[1f424]", ":baby_chick:");
        EmojiMap.put("[1f6bc]", ":baby_symbol:");
        EmojiMap.put("[1f519]", ":back:");
        EmojiMap.put("[1f6c4]", ":baggage_claim:");
        EmojiMap.put("[1f388]", ":balloon:");
        EmojiMap.put("[02611]", ":ballot_box_with_check:");
        EmojiMap.put("[1f38d]", ":bamboo:");
        EmojiMap.put("[1f34c]", ":banana:");
        EmojiMap.put("[0203c]", ":bangbang:");
        EmojiMap.put("[1f3e6]", ":bank:");
        EmojiMap.put("[1f4ca]", ":bar_chart:");
        EmojiMap.put("[1f488]", ":barber:");
        EmojiMap.put("[026be]", ":baseball:");
        EmojiMap.put("[1f3c0]", ":basketball:");
        EmojiMap.put("[1f6c0]", ":bath:");
        EmojiMap.put("[1f6c1]", ":bathtub:");
        EmojiMap.put("[1f50b]", ":battery:");
        EmojiMap.put("[1f43b]", ":bear:");
        // [1f41d] is put again below with :honeybee:, which replaces :bee: in this map, so
        // emojiText writes :honeybee: for that tag.
        EmojiMap.put("[1f41d]", ":bee:");
        EmojiMap.put("[1f37a]", ":beer:");
        EmojiMap.put("[1f37b]", ":beers:");
        EmojiMap.put("[1f41e]", ":beetle:");
        EmojiMap.put("[1f530]", ":beginner:");
        EmojiMap.put("[1f514]", ":bell:");
        EmojiMap.put("[1f371]", ":bento:");
        EmojiMap.put("[1f6b4]", ":bicyclist:");
        EmojiMap.put("[1f6b2]", ":bike:");
        EmojiMap.put("[1f459]", ":bikini:");
        EmojiMap.put("[1f426]", ":bird:");
        EmojiMap.put("[1f382]", ":birthday:");
        EmojiMap.put("[026ab]", ":black_circle:");
        EmojiMap.put("[1f0cf]", ":black_joker:");
        EmojiMap.put("[02b1b]", ":black_large_square:");
        EmojiMap.put("[025fe]", ":black_medium_small_square:");
        EmojiMap.put("[025fc]", ":black_medium_square:");
        EmojiMap.put("[02712]", ":black_nib:");
        EmojiMap.put("[025aa]", ":black_small_square:");
        EmojiMap.put("[1f532]", ":black_square_button:");
        EmojiMap.put("[1f33c]", ":blossom:");
        EmojiMap.put("[1f421]", ":blowfish:");
        EmojiMap.put("[1f4d8]", ":blue_book:");
        EmojiMap.put("[1f699]", ":blue_car:");
        EmojiMap.put("[1f499]", ":blue_heart:");
        EmojiMap.put("[1f60a]", ":blush:");
        EmojiMap.put("[1f417]", ":boar:");
        // The later :sailboat: put for [026f5] overwrites this entry, so the final alias for this
        // tag is :sailboat:.
        EmojiMap.put("[026f5]", ":boat:");
        EmojiMap.put("[1f4a3]", ":bomb:");
        // The :open_book: put further down reuses [1f4d6] and replaces this value, so emojiText
        // writes :open_book:.
        EmojiMap.put("[1f4d6]", ":book:");
        EmojiMap.put("[1f516]", ":bookmark:");
        EmojiMap.put("[1f4d1]", ":bookmark_tabs:");
        EmojiMap.put("[1f4da]", ":books:");
        // [1f4a5] is put again with :collision:, which replaces :boom: here. Both aliases remain
        // separate keys in IEmojiMap, with the same code point.
        EmojiMap.put("[1f4a5]", ":boom:");
        EmojiMap.put("[1f462]", ":boot:");
        EmojiMap.put("[1f490]", ":bouquet:");
        EmojiMap.put("[1f647]", ":bow:");
        EmojiMap.put("[1f3b3]", ":bowling:");
        EmojiMap.put("[1f466]", ":boy:");
        EmojiMap.put("[1f35e]", ":bread:");
        EmojiMap.put("[1f470]", ":bride_with_veil:");
        EmojiMap.put("[1f309]", ":bridge_at_night:");
        EmojiMap.put("[1f4bc]", ":briefcase:");
        EmojiMap.put("[1f494]", ":broken_heart:");
        EmojiMap.put("[1f41b]", ":bug:");
        EmojiMap.put("[1f4a1]", ":bulb:");
        EmojiMap.put("[1f685]", ":bullettrain_front:");
        EmojiMap.put("[1f684]", ":bullettrain_side:");
        EmojiMap.put("[1f68c]", ":bus:");
        EmojiMap.put("[1f68f]", ":busstop:");
        EmojiMap.put("[1f464]", ":bust_in_silhouette:");
        EmojiMap.put("[1f465]", ":busts_in_silhouette:");
        EmojiMap.put("[1f335]", ":cactus:");
        EmojiMap.put("[1f370]", ":cake:");
        EmojiMap.put("[1f4c6]", ":calendar:");
        EmojiMap.put("[1f4f2]", ":calling:");
        EmojiMap.put("[1f42b]", ":camel:");
        EmojiMap.put("[1f4f7]", ":camera:");
        EmojiMap.put("[0264b]", ":cancer:");
        EmojiMap.put("[1f36c]", ":candy:");
        EmojiMap.put("[1f520]", ":capital_abcd:");
        EmojiMap.put("[02651]", ":capricorn:");
        // The later :red_car: put for [1f697] replaces this value, so :car: is never what
        // emojiText writes for this tag.
        EmojiMap.put("[1f697]", ":car:");
        EmojiMap.put("[1f4c7]", ":card_index:");
        EmojiMap.put("[1f3a0]", ":carousel_horse:");
        EmojiMap.put("[1f431]", ":cat:");
        EmojiMap.put("[1f408]", ":cat2:");
        EmojiMap.put("[1f4bf]", ":cd:");
        EmojiMap.put("[1f4b9]", ":chart:");
        EmojiMap.put("[1f4c9]", ":chart_with_downwards_trend:");
        EmojiMap.put("[1f4c8]", ":chart_with_upwards_trend:");
        EmojiMap.put("[1f3c1]", ":checkered_flag:");
        EmojiMap.put("[1f352]", ":cherries:");
        EmojiMap.put("[1f338]", ":cherry_blossom:");
        EmojiMap.put("[1f330]", ":chestnut:");
        EmojiMap.put("[1f414]", ":chicken:");
        EmojiMap.put("[1f6b8]", ":children_crossing:");
        EmojiMap.put("[1f36b]", ":chocolate_bar:");
        EmojiMap.put("[1f384]", ":christmas_tree:");
        EmojiMap.put("[026ea]", ":church:");
        EmojiMap.put("[1f3a6]", ":cinema:");
        EmojiMap.put("[1f3aa]", ":circus_tent:");
        EmojiMap.put("[1f307]", ":city_sunrise:");
        EmojiMap.put("[1f306]", ":city_sunset:");
        EmojiMap.put("[1f191]", ":cl:");
        EmojiMap.put("[1f44f]", ":clap:");
        EmojiMap.put("[1f3ac]", ":clapper:");
        EmojiMap.put("[1f4cb]", ":clipboard:");
        EmojiMap.put("[1f550]", ":clock1:");
        EmojiMap.put("[1f559]", ":clock10:");
        EmojiMap.put("[1f565]", ":clock1030:");
        EmojiMap.put("[1f55a]", ":clock11:");
        EmojiMap.put("[1f566]", ":clock1130:");
        EmojiMap.put("[1f55b]", ":clock12:");
        EmojiMap.put("[1f567]", ":clock1230:");
        EmojiMap.put("[1f55c]", ":clock130:");
        EmojiMap.put("[1f551]", ":clock2:");
        EmojiMap.put("[1f55d]", ":clock230:");
        EmojiMap.put("[1f552]", ":clock3:");
        EmojiMap.put("[1f55e]", ":clock330:");
        EmojiMap.put("[1f553]", ":clock4:");
        EmojiMap.put("[1f55f]", ":clock430:");
        EmojiMap.put("[1f554]", ":clock5:");
        EmojiMap.put("[1f560]", ":clock530:");
        EmojiMap.put("[1f555]", ":clock6:");
        EmojiMap.put("[1f561]", ":clock630:");
        EmojiMap.put("[1f556]", ":clock7:");
        EmojiMap.put("[1f562]", ":clock730:");
        EmojiMap.put("[1f557]", ":clock8:");
        EmojiMap.put("[1f563]", ":clock830:");
        EmojiMap.put("[1f558]", ":clock9:");
        EmojiMap.put("[1f564]", ":clock930:");
        EmojiMap.put("[1f4d5]", ":closed_book:");
        EmojiMap.put("[1f510]", ":closed_lock_with_key:");
        EmojiMap.put("[1f302]", ":closed_umbrella:");
        EmojiMap.put("[02601]", ":cloud:");
        EmojiMap.put("[02663]", ":clubs:");
        EmojiMap.put("[1f378]", ":cocktail:");
        EmojiMap.put("[02615]", ":coffee:");
        EmojiMap.put("[1f630]", ":cold_sweat:");
        // This is the second put for [1f4a5]. It overwrites :boom:, so emojiText yields
        // :collision:. If this put were moved above the :boom: one, the alias in converted text
        // would flip, because the map keeps the last put.
        EmojiMap.put("[1f4a5]", ":collision:");
        EmojiMap.put("[1f4bb]", ":computer:");
        EmojiMap.put("[1f38a]", ":confetti_ball:");
        EmojiMap.put("[1f616]", ":confounded:");
        EmojiMap.put("[1f615]", ":confused:");
        // [03297] is another padded four-digit code point. Its IEmojiMap value 0x03297 is 12951,
        // below 65536, so demojizedText converts :congratulations: through the char branch.
        EmojiMap.put("[03297]", ":congratulations:");
        EmojiMap.put("[1f6a7]", ":construction:");
        EmojiMap.put("[1f477]", ":construction_worker:");
        EmojiMap.put("[1f3ea]", ":convenience_store:");
        EmojiMap.put("[1f36a]", ":cookie:");
        EmojiMap.put("[1f192]", ":cool:");
        EmojiMap.put("[1f46e]", ":cop:");
        // 0xA9 has only two hex digits, so three zeros pad it to five. The matching IEmojiMap
        // value 0x000A9 is 169, well under 65536, so it takes the char branch in demojizedText.
        EmojiMap.put("[000a9]", ":copyright:");
        EmojiMap.put("[1f33d]", ":corn:");
        EmojiMap.put("[1f46b]", ":couple:");
        EmojiMap.put("[1f491]", ":couple_with_heart:");
        EmojiMap.put("[1f48f]", ":couplekiss:");
        EmojiMap.put("[1f42e]", ":cow:");
        EmojiMap.put("[1f404]", ":cow2:");
        EmojiMap.put("[1f4b3]", ":credit_card:");
        EmojiMap.put("[1f319]", ":crescent_moon:");
        EmojiMap.put("[1f40a]", ":crocodile:");
        EmojiMap.put("[1f38c]", ":crossed_flags:");
        EmojiMap.put("[1f451]", ":crown:");
        EmojiMap.put("[1f622]", ":cry:");
        EmojiMap.put("[1f63f]", ":crying_cat_face:");
        EmojiMap.put("[1f52e]", ":crystal_ball:");
        EmojiMap.put("[1f498]", ":cupid:");
        EmojiMap.put("[027b0]", ":curly_loop:");
        EmojiMap.put("[1f4b1]", ":currency_exchange:");
        EmojiMap.put("[1f35b]", ":curry:");
        EmojiMap.put("[1f36e]", ":custard:");
        EmojiMap.put("[1f6c3]", ":customs:");
        EmojiMap.put("[1f300]", ":cyclone:");
        EmojiMap.put("[1f483]", ":dancer:");
        EmojiMap.put("[1f46f]", ":dancers:");
        EmojiMap.put("[1f361]", ":dango:");
        EmojiMap.put("[1f3af]", ":dart:");
        EmojiMap.put("[1f4a8]", ":dash:");
        EmojiMap.put("[1f4c5]", ":date:");
        EmojiMap.put("[1f333]", ":deciduous_tree:");
        EmojiMap.put("[1f3ec]", ":department_store:");
        EmojiMap.put("[1f4a0]", ":diamond_shape_with_a_dot_inside:");
        EmojiMap.put("[02666]", ":diamonds:");
        EmojiMap.put("[1f61e]", ":disappointed:");
        EmojiMap.put("[1f625]", ":disappointed_relieved:");
        EmojiMap.put("[1f4ab]", ":dizzy:");
        EmojiMap.put("[1f635]", ":dizzy_face:");
        EmojiMap.put("[1f6af]", ":do_not_litter:");
        EmojiMap.put("[1f436]", ":dog:");
        EmojiMap.put("[1f415]", ":dog2:");
        EmojiMap.put("[1f4b5]", ":dollar:");
        EmojiMap.put("[1f38e]", ":dolls:");
        // [1f42c] is put again later as :flipper:, so this :dolphin: value does not survive in the
        // map.
        EmojiMap.put("[1f42c]", ":dolphin:");
        EmojiMap.put("[1f6aa]", ":door:");
        EmojiMap.put("[1f369]", ":doughnut:");
        EmojiMap.put("[1f409]", ":dragon:");
        EmojiMap.put("[1f432]", ":dragon_face:");
        EmojiMap.put("[1f457]", ":dress:");
        EmojiMap.put("[1f42a]", ":dromedary_camel:");
        EmojiMap.put("[1f4a7]", ":droplet:");
        EmojiMap.put("[1f4c0]", ":dvd:");
        // The alias contains a hyphen. The demojizedText pattern accepts any non-colon character
        // between the colons, so :e-mail: is still found as one token and looked up.
        EmojiMap.put("[1f4e7]", ":e-mail:");
        EmojiMap.put("[1f442]", ":ear:");
        EmojiMap.put("[1f33e]", ":ear_of_rice:");
        EmojiMap.put("[1f30d]", ":earth_africa:");
        EmojiMap.put("[1f30e]", ":earth_americas:");
        EmojiMap.put("[1f30f]", ":earth_asia:");
        EmojiMap.put("[1f373]", ":egg:");
        EmojiMap.put("[1f346]", ":eggplant:");
        EmojiMap.put("[02734]", ":eight_pointed_black_star:");
        EmojiMap.put("[02733]", ":eight_spoked_asterisk:");
        EmojiMap.put("[1f50c]", ":electric_plug:");
        EmojiMap.put("[1f418]", ":elephant:");
        // [02709] is put again two entries down with :envelope:, which replaces :email: here. In
        // IEmojiMap, :email: and :envelope: both stay as keys with the same value, 0x02709.
        EmojiMap.put("[02709]", ":email:");
        EmojiMap.put("[1f51a]", ":end:");
        // This put wins for [02709] because it runs after the :email: put, so emojiText writes
        // :envelope:.
        EmojiMap.put("[02709]", ":envelope:");
        EmojiMap.put("[1f4e9]", ":envelope_with_arrow:");
        EmojiMap.put("[1f4b6]", ":euro:");
        EmojiMap.put("[1f3f0]", ":european_castle:");
        EmojiMap.put("[1f3e4]", ":european_post_office:");
        EmojiMap.put("[1f332]", ":evergreen_tree:");
        // The :heavy_exclamation_mark: put for [02757] further down overwrites this value, so
        // emojiText writes that longer alias for the tag.
        EmojiMap.put("[02757]", ":exclamation:");
        EmojiMap.put("[1f611]", ":expressionless:");
        EmojiMap.put("[1f453]", ":eyeglasses:");
        EmojiMap.put("[1f440]", ":eyes:");
        // [1f44a] is put again later as :punch:, and that is the value the map ends up holding.
        EmojiMap.put("[1f44a]", ":facepunch:");
        EmojiMap.put("[1f3ed]", ":factory:");
        EmojiMap.put("[1f342]", ":fallen_leaf:");
        EmojiMap.put("[1f46a]", ":family:");
        EmojiMap.put("[023e9]", ":fast_forward:");
        EmojiMap.put("[1f4e0]", ":fax:");
        EmojiMap.put("[1f628]", ":fearful:");
        // The :paw_prints: put for [1f43e] below replaces this value, so emojiText writes
        // :paw_prints: for this tag.
        EmojiMap.put("[1f43e]", ":feet:");
        EmojiMap.put("[1f3a1]", ":ferris_wheel:");
        EmojiMap.put("[1f4c1]", ":file_folder:");
        EmojiMap.put("[1f525]", ":fire:");
        EmojiMap.put("[1f692]", ":fire_engine:");
        EmojiMap.put("[1f386]", ":fireworks:");
        EmojiMap.put("[1f313]", ":first_quarter_moon:");
        EmojiMap.put("[1f31b]", ":first_quarter_moon_with_face:");
        EmojiMap.put("[1f41f]", ":fish:");
        EmojiMap.put("[1f365]", ":fish_cake:");
        EmojiMap.put("[1f3a3]", ":fishing_pole_and_fish:");
        EmojiMap.put("[0270a]", ":fist:");
        EmojiMap.put("[1f38f]", ":flags:");
        EmojiMap.put("[1f526]", ":flashlight:");
        // This is the later put for [1f42c]. :flipper: replaces :dolphin:, so emojiText emits
        // :flipper: for this tag.
        EmojiMap.put("[1f42c]", ":flipper:");
        EmojiMap.put("[1f4be]", ":floppy_disk:");
        EmojiMap.put("[1f3b4]", ":flower_playing_cards:");
        EmojiMap.put("[1f633]", ":flushed:");
        EmojiMap.put("[1f301]", ":foggy:");
        EmojiMap.put("[1f3c8]", ":football:");
        EmojiMap.put("[1f463]", ":footprints:");
        EmojiMap.put("[1f374]", ":fork_and_knife:");
        EmojiMap.put("[026f2]", ":fountain:");
        EmojiMap.put("[1f340]", ":four_leaf_clover:");
        EmojiMap.put("[1f193]", ":free:");
        EmojiMap.put("[1f364]", ":fried_shrimp:");
        EmojiMap.put("[1f35f]", ":fries:");
        EmojiMap.put("[1f438]", ":frog:");
        EmojiMap.put("[1f626]", ":frowning:");
        EmojiMap.put("[026fd]", ":fuelpump:");
        EmojiMap.put("[1f315]", ":full_moon:");
        EmojiMap.put("[1f31d]", ":full_moon_with_face:");
        EmojiMap.put("[1f3b2]", ":game_die:");
        EmojiMap.put("[1f48e]", ":gem:");
        EmojiMap.put("[0264a]", ":gemini:");
        EmojiMap.put("[1f47b]", ":ghost:");
        EmojiMap.put("[1f381]", ":gift:");
        EmojiMap.put("[1f49d]", ":gift_heart:");
        EmojiMap.put("[1f467]", ":girl:");
        EmojiMap.put("[1f310]", ":globe_with_meridians:");
        EmojiMap.put("[1f410]", ":goat:");
        EmojiMap.put("[026f3]", ":golf:");
        EmojiMap.put("[1f347]", ":grapes:");
        EmojiMap.put("[1f34f]", ":green_apple:");
        EmojiMap.put("[1f4d7]", ":green_book:");
        EmojiMap.put("[1f49a]", ":green_heart:");
        EmojiMap.put("[02755]", ":grey_exclamation:");
        EmojiMap.put("[02754]", ":grey_question:");
        EmojiMap.put("[1f62c]", ":grimacing:");
        EmojiMap.put("[1f601]", ":grin:");
        EmojiMap.put("[1f600]", ":grinning:");
        EmojiMap.put("[1f482]", ":guardsman:");
        EmojiMap.put("[1f3b8]", ":guitar:");
        EmojiMap.put("[1f52b]", ":gun:");
        EmojiMap.put("[1f487]", ":haircut:");
        EmojiMap.put("[1f354]", ":hamburger:");
        EmojiMap.put("[1f528]", ":hammer:");
        EmojiMap.put("[1f439]", ":hamster:");
        // [0270b] is put again as :raised_hand: further down, which replaces :hand: as the value
        // for this tag.
        EmojiMap.put("[0270b]", ":hand:");
        EmojiMap.put("[1f45c]", ":handbag:");
        // [1f4a9] is put three times in this block: here, as :poop:, and as :shit:. Only the last
        // put remains, so editing either of the first two has no effect on emojiText output.
        EmojiMap.put("[1f4a9]", ":hankey:");
        EmojiMap.put("[1f425]", ":hatched_chick:");
        EmojiMap.put("[1f423]", ":hatching_chick:");
        EmojiMap.put("[1f3a7]", ":headphones:");
        EmojiMap.put("[1f649]", ":hear_no_evil:");
        EmojiMap.put("[02764]", ":heart:");
        EmojiMap.put("[1f49f]", ":heart_decoration:");
        EmojiMap.put("[1f60d]", ":heart_eyes:");
        EmojiMap.put("[1f63b]", ":heart_eyes_cat:");
        EmojiMap.put("[1f493]", ":heartbeat:");
        EmojiMap.put("[1f497]", ":heartpulse:");
        EmojiMap.put("[02665]", ":hearts:");
        EmojiMap.put("[02714]", ":heavy_check_mark:");
        EmojiMap.put("[02797]", ":heavy_division_sign:");
        EmojiMap.put("[1f4b2]", ":heavy_dollar_sign:");
        // This put wins over the earlier :exclamation: put for [02757], because it runs later in
        // the static block.
        EmojiMap.put("[02757]", ":heavy_exclamation_mark:");
        EmojiMap.put("[02796]", ":heavy_minus_sign:");
        EmojiMap.put("[02716]", ":heavy_multiplication_x:");
        EmojiMap.put("[02795]", ":heavy_plus_sign:");
        EmojiMap.put("[1f681]", ":helicopter:");
        EmojiMap.put("[1f33f]", ":herb:");
        EmojiMap.put("[1f33a]", ":hibiscus:");
        EmojiMap.put("[1f506]", ":high_brightness:");
        EmojiMap.put("[1f460]", ":high_heel:");
        EmojiMap.put("[1f52a]", ":hocho:");
        EmojiMap.put("[1f36f]", ":honey_pot:");
        // This is the later put for [1f41d]. :honeybee: replaces :bee:, so this is the alias
        // emojiText writes.
        EmojiMap.put("[1f41d]", ":honeybee:");
        EmojiMap.put("[1f434]", ":horse:");
        EmojiMap.put("[1f3c7]", ":horse_racing:");
        EmojiMap.put("[1f3e5]", ":hospital:");
        EmojiMap.put("[1f3e8]", ":hotel:");
        EmojiMap.put("[02668]", ":hotsprings:");
        EmojiMap.put("[0231b]", ":hourglass:");
        EmojiMap.put("[023f3]", ":hourglass_flowing_sand:");
        EmojiMap.put("[1f3e0]", ":house:");
        EmojiMap.put("[1f3e1]", ":house_with_garden:");
        EmojiMap.put("[1f62f]", ":hushed:");
        EmojiMap.put("[1f368]", ":ice_cream:");
        EmojiMap.put("[1f366]", ":icecream:");
        EmojiMap.put("[1f194]", ":id:");
        EmojiMap.put("[1f250]", ":ideograph_advantage:");
        EmojiMap.put("[1f47f]", ":imp:");
        EmojiMap.put("[1f4e5]", ":inbox_tray:");
        EmojiMap.put("[1f4e8]", ":incoming_envelope:");
        EmojiMap.put("[1f481]", ":information_desk_person:");
        EmojiMap.put("[02139]", ":information_source:");
        EmojiMap.put("[1f607]", ":innocent:");
        EmojiMap.put("[02049]", ":interrobang:");
        EmojiMap.put("[1f4f1]", ":iphone:");
        // [1f3ee] is put again as :lantern: a little further down, so :izakaya_lantern: is not
        // what emojiText writes for this tag.
        EmojiMap.put("[1f3ee]", ":izakaya_lantern:");
        EmojiMap.put("[1f383]", ":jack_o_lantern:");
        EmojiMap.put("[1f5fe]", ":japan:");
        EmojiMap.put("[1f3ef]", ":japanese_castle:");
        EmojiMap.put("[1f47a]", ":japanese_goblin:");
        EmojiMap.put("[1f479]", ":japanese_ogre:");
        EmojiMap.put("[1f456]", ":jeans:");
        EmojiMap.put("[1f602]", ":joy:");
        EmojiMap.put("[1f639]", ":joy_cat:");
        EmojiMap.put("[1f511]", ":key:");
        EmojiMap.put("[1f51f]", ":keycap_ten:");
        EmojiMap.put("[1f458]", ":kimono:");
        EmojiMap.put("[1f48b]", ":kiss:");
        EmojiMap.put("[1f617]", ":kissing:");
        EmojiMap.put("[1f63d]", ":kissing_cat:");
        EmojiMap.put("[1f61a]", ":kissing_closed_eyes:");
        EmojiMap.put("[1f618]", ":kissing_heart:");
        EmojiMap.put("[1f619]", ":kissing_smiling_eyes:");
        EmojiMap.put("[1f428]", ":koala:");
        EmojiMap.put("[1f201]", ":koko:");
        // This put overwrites :izakaya_lantern: for [1f3ee], so emojiText emits :lantern:.
        EmojiMap.put("[1f3ee]", ":lantern:");
        EmojiMap.put("[1f535]", ":large_blue_circle:");
        EmojiMap.put("[1f537]", ":large_blue_diamond:");
        EmojiMap.put("[1f536]", ":large_orange_diamond:");
        EmojiMap.put("[1f317]", ":last_quarter_moon:");
        EmojiMap.put("[1f31c]", ":last_quarter_moon_with_face:");
        // [1f606] is put again as :satisfied: further down, which replaces :laughing: as the
        // stored alias.
        EmojiMap.put("[1f606]", ":laughing:");
        EmojiMap.put("[1f343]", ":leaves:");
        EmojiMap.put("[1f4d2]", ":ledger:");
        EmojiMap.put("[1f6c5]", ":left_luggage:");
        EmojiMap.put("[02194]", ":left_right_arrow:");
        EmojiMap.put("[021a9]", ":leftwards_arrow_with_hook:");
        EmojiMap.put("[1f34b]", ":lemon:");
        EmojiMap.put("[0264c]", ":leo:");
        EmojiMap.put("[1f406]", ":leopard:");
        EmojiMap.put("[0264e]", ":libra:");
        EmojiMap.put("[1f688]", ":light_rail:");
        EmojiMap.put("[1f517]", ":link:");
        EmojiMap.put("[1f444]", ":lips:");
        EmojiMap.put("[1f484]", ":lipstick:");
        EmojiMap.put("[1f512]", ":lock:");
        EmojiMap.put("[1f50f]", ":lock_with_ink_pen:");
        EmojiMap.put("[1f36d]", ":lollipop:");
        EmojiMap.put("[027bf]", ":loop:");
        EmojiMap.put("[1f4e2]", ":loudspeaker:");
        EmojiMap.put("[1f3e9]", ":love_hotel:");
        EmojiMap.put("[1f48c]", ":love_letter:");
        EmojiMap.put("[1f505]", ":low_brightness:");
        // demojizedText converts any :m: in its input, whatever produced it, because the token
        // pattern cannot tell where a colon token came from.
        EmojiMap.put("[024c2]", ":m:");
        EmojiMap.put("[1f50d]", ":mag:");
        EmojiMap.put("[1f50e]", ":mag_right:");
        // 0x1F004 is 65540, just past the 65536 limit, so demojizedText converts :mahjong: through
        // EmojiParse.fromCodePoint rather than fromChar.
        EmojiMap.put("[1f004]", ":mahjong:");
        EmojiMap.put("[1f4eb]", ":mailbox:");
        EmojiMap.put("[1f4ea]", ":mailbox_closed:");
        EmojiMap.put("[1f4ec]", ":mailbox_with_mail:");
        EmojiMap.put("[1f4ed]", ":mailbox_with_no_mail:");
        EmojiMap.put("[1f468]", ":man:");
        EmojiMap.put("[1f472]", ":man_with_gua_pi_mao:");
        EmojiMap.put("[1f473]", ":man_with_turban:");
        // [1f45e] is put again as :shoe: further down, which replaces :mans_shoe: for this tag.
        EmojiMap.put("[1f45e]", ":mans_shoe:");
        EmojiMap.put("[1f341]", ":maple_leaf:");
        EmojiMap.put("[1f637]", ":mask:");
        EmojiMap.put("[1f486]", ":massage:");
        EmojiMap.put("[1f356]", ":meat_on_bone:");
        EmojiMap.put("[1f4e3]", ":mega:");
        EmojiMap.put("[1f348]", ":melon:");
        // [1f4dd] is put again as :pencil: below, which replaces :memo: as the alias emojiText
        // writes.
        EmojiMap.put("[1f4dd]", ":memo:");
        EmojiMap.put("[1f6b9]", ":mens:");
        EmojiMap.put("[1f687]", ":metro:");
        EmojiMap.put("[1f3a4]", ":microphone:");
        EmojiMap.put("[1f52c]", ":microscope:");
        EmojiMap.put("[1f30c]", ":milky_way:");
        EmojiMap.put("[1f690]", ":minibus:");
        EmojiMap.put("[1f4bd]", ":minidisc:");
        EmojiMap.put("[1f4f4]", ":mobile_phone_off:");
        EmojiMap.put("[1f4b8]", ":money_with_wings:");
        EmojiMap.put("[1f4b0]", ":moneybag:");
        EmojiMap.put("[1f412]", ":monkey:");
        EmojiMap.put("[1f435]", ":monkey_face:");
        EmojiMap.put("[1f69d]", ":monorail:");
        // [1f314] is put again as :waxing_gibbous_moon: near the end of the block, which replaces
        // :moon: in this map.
        EmojiMap.put("[1f314]", ":moon:");
        EmojiMap.put("[1f393]", ":mortar_board:");
        EmojiMap.put("[1f5fb]", ":mount_fuji:");
        EmojiMap.put("[1f6b5]", ":mountain_bicyclist:");
        EmojiMap.put("[1f6a0]", ":mountain_cableway:");
        EmojiMap.put("[1f69e]", ":mountain_railway:");
        EmojiMap.put("[1f42d]", ":mouse:");
        EmojiMap.put("[1f401]", ":mouse2:");
        EmojiMap.put("[1f3a5]", ":movie_camera:");
        EmojiMap.put("[1f5ff]", ":moyai:");
        EmojiMap.put("[1f4aa]", ":muscle:");
        EmojiMap.put("[1f344]", ":mushroom:");
        EmojiMap.put("[1f3b9]", ":musical_keyboard:");
        EmojiMap.put("[1f3b5]", ":musical_note:");
        EmojiMap.put("[1f3bc]", ":musical_score:");
        EmojiMap.put("[1f507]", ":mute:");
        EmojiMap.put("[1f485]", ":nail_care:");
        EmojiMap.put("[1f4db]", ":name_badge:");
        EmojiMap.put("[1f454]", ":necktie:");
        EmojiMap.put("[0274e]", ":negative_squared_cross_mark:");
        EmojiMap.put("[1f610]", ":neutral_face:");
        EmojiMap.put("[1f195]", ":new:");
        EmojiMap.put("[1f311]", ":new_moon:");
        EmojiMap.put("[1f31a]", ":new_moon_with_face:");
        EmojiMap.put("[1f4f0]", ":newspaper:");
        EmojiMap.put("[1f196]", ":ng:");
        EmojiMap.put("[1f515]", ":no_bell:");
        EmojiMap.put("[1f6b3]", ":no_bicycles:");
        EmojiMap.put("[026d4]", ":no_entry:");
        EmojiMap.put("[1f6ab]", ":no_entry_sign:");
        EmojiMap.put("[1f645]", ":no_good:");
        EmojiMap.put("[1f4f5]", ":no_mobile_phones:");
        EmojiMap.put("[1f636]", ":no_mouth:");
        EmojiMap.put("[1f6b7]", ":no_pedestrians:");
        EmojiMap.put("[1f6ad]", ":no_smoking:");
        EmojiMap.put("[1f6b1]", ":non-potable_water:");
        EmojiMap.put("[1f443]", ":nose:");
        EmojiMap.put("[1f4d3]", ":notebook:");
        EmojiMap.put("[1f4d4]", ":notebook_with_decorative_cover:");
        EmojiMap.put("[1f3b6]", ":notes:");
        EmojiMap.put("[1f529]", ":nut_and_bolt:");
        EmojiMap.put("[02b55]", ":o:");
        EmojiMap.put("[1f17e]", ":o2:");
        EmojiMap.put("[1f30a]", ":ocean:");
        EmojiMap.put("[1f419]", ":octopus:");
        EmojiMap.put("[1f362]", ":oden:");
        EmojiMap.put("[1f3e2]", ":office:");
        EmojiMap.put("[1f197]", ":ok:");
        EmojiMap.put("[1f44c]", ":ok_hand:");
        EmojiMap.put("[1f646]", ":ok_woman:");
        EmojiMap.put("[1f474]", ":older_man:");
        EmojiMap.put("[1f475]", ":older_woman:");
        EmojiMap.put("[1f51b]", ":on:");
        EmojiMap.put("[1f698]", ":oncoming_automobile:");
        EmojiMap.put("[1f68d]", ":oncoming_bus:");
        EmojiMap.put("[1f694]", ":oncoming_police_car:");
        EmojiMap.put("[1f696]", ":oncoming_taxi:");
        // This put replaces :book: for [1f4d6], because it runs later, so emojiText writes
        // :open_book:.
        EmojiMap.put("[1f4d6]", ":open_book:");
        EmojiMap.put("[1f4c2]", ":open_file_folder:");
        EmojiMap.put("[1f450]", ":open_hands:");
        EmojiMap.put("[1f62e]", ":open_mouth:");
        EmojiMap.put("[026ce]", ":ophiuchus:");
        EmojiMap.put("[1f4d9]", ":orange_book:");
        EmojiMap.put("[1f4e4]", ":outbox_tray:");
        EmojiMap.put("[1f402]", ":ox:");
        EmojiMap.put("[1f4e6]", ":package:");
        EmojiMap.put("[1f4c4]", ":page_facing_up:");
        EmojiMap.put("[1f4c3]", ":page_with_curl:");
        EmojiMap.put("[1f4df]", ":pager:");
        EmojiMap.put("[1f334]", ":palm_tree:");
        EmojiMap.put("[1f43c]", ":panda_face:");
        EmojiMap.put("[1f4ce]", ":paperclip:");
        EmojiMap.put("[1f17f]", ":parking:");
        EmojiMap.put("[0303d]", ":part_alternation_mark:");
        EmojiMap.put("[026c5]", ":partly_sunny:");
        EmojiMap.put("[1f6c2]", ":passport_control:");
        // This put replaces :feet: for [1f43e], so emojiText writes :paw_prints:.
        EmojiMap.put("[1f43e]", ":paw_prints:");
        EmojiMap.put("[1f351]", ":peach:");
        EmojiMap.put("[1f350]", ":pear:");
        // This put replaces :memo: for [1f4dd], so emojiText writes :pencil: for that tag.
        EmojiMap.put("[1f4dd]", ":pencil:");
        EmojiMap.put("[0270f]", ":pencil2:");
        EmojiMap.put("[1f427]", ":penguin:");
        EmojiMap.put("[1f614]", ":pensive:");
        EmojiMap.put("[1f3ad]", ":performing_arts:");
        EmojiMap.put("[1f623]", ":persevere:");
        EmojiMap.put("[1f64d]", ":person_frowning:");
        EmojiMap.put("[1f471]", ":person_with_blond_hair:");
        EmojiMap.put("[1f64e]", ":person_with_pouting_face:");
        // [0260e] is put again as :telephone: further down, which overwrites :phone:.
        EmojiMap.put("[0260e]", ":phone:");
        EmojiMap.put("[1f437]", ":pig:");
        EmojiMap.put("[1f416]", ":pig2:");
        EmojiMap.put("[1f43d]", ":pig_nose:");
        EmojiMap.put("[1f48a]", ":pill:");
        EmojiMap.put("[1f34d]", ":pineapple:");
        EmojiMap.put("[02653]", ":pisces:");
        EmojiMap.put("[1f355]", ":pizza:");
        EmojiMap.put("[1f447]", ":point_down:");
        EmojiMap.put("[1f448]", ":point_left:");
        EmojiMap.put("[1f449]", ":point_right:");
        EmojiMap.put("[0261d]", ":point_up:");
        EmojiMap.put("[1f446]", ":point_up_2:");
        EmojiMap.put("[1f693]", ":police_car:");
        EmojiMap.put("[1f429]", ":poodle:");
        // This is the second of three puts for [1f4a9]. It is itself replaced by the :shit: put
        // further down.
        EmojiMap.put("[1f4a9]", ":poop:");
        EmojiMap.put("[1f3e3]", ":post_office:");
        EmojiMap.put("[1f4ef]", ":postal_horn:");
        EmojiMap.put("[1f4ee]", ":postbox:");
        EmojiMap.put("[1f6b0]", ":potable_water:");
        EmojiMap.put("[1f45d]", ":pouch:");
        EmojiMap.put("[1f357]", ":poultry_leg:");
        EmojiMap.put("[1f4b7]", ":pound:");
        EmojiMap.put("[1f63e]", ":pouting_cat:");
        EmojiMap.put("[1f64f]", ":pray:");
        EmojiMap.put("[1f478]", ":princess:");
        // This put replaces :facepunch: for [1f44a], so emojiText writes :punch:.
        EmojiMap.put("[1f44a]", ":punch:");
        EmojiMap.put("[1f49c]", ":purple_heart:");
        EmojiMap.put("[1f45b]", ":purse:");
        EmojiMap.put("[1f4cc]", ":pushpin:");
        EmojiMap.put("[1f6ae]", ":put_litter_in_its_place:");
        EmojiMap.put("[02753]", ":question:");
        EmojiMap.put("[1f430]", ":rabbit:");
        EmojiMap.put("[1f407]", ":rabbit2:");
        EmojiMap.put("[1f40e]", ":racehorse:");
        EmojiMap.put("[1f4fb]", ":radio:");
        EmojiMap.put("[1f518]", ":radio_button:");
        EmojiMap.put("[1f621]", ":rage:");
        // [1f683] is put again as :train: below, so :railway_car: is replaced as the stored alias.
        EmojiMap.put("[1f683]", ":railway_car:");
        EmojiMap.put("[1f308]", ":rainbow:");
        // This put replaces :hand: for [0270b], so emojiText writes :raised_hand:.
        EmojiMap.put("[0270b]", ":raised_hand:");
        EmojiMap.put("[1f64c]", ":raised_hands:");
        EmojiMap.put("[1f64b]", ":raising_hand:");
        EmojiMap.put("[1f40f]", ":ram:");
        EmojiMap.put("[1f35c]", ":ramen:");
        EmojiMap.put("[1f400]", ":rat:");
        EmojiMap.put("[0267b]", ":recycle:");
        // This put replaces :car: for [1f697], so emojiText writes :red_car:.
        EmojiMap.put("[1f697]", ":red_car:");
        EmojiMap.put("[1f534]", ":red_circle:");
        // This tag is padded like [000a9]. 0xAE is 174, so its alias takes the char branch in
        // demojizedText.
        EmojiMap.put("[000ae]", ":registered:");
        EmojiMap.put("[0263a]", ":relaxed:");
        EmojiMap.put("[1f60c]", ":relieved:");
        EmojiMap.put("[1f501]", ":repeat:");
        EmojiMap.put("[1f502]", ":repeat_one:");
        EmojiMap.put("[1f6bb]", ":restroom:");
        EmojiMap.put("[1f49e]", ":revolving_hearts:");
        EmojiMap.put("[023ea]", ":rewind:");
        EmojiMap.put("[1f380]", ":ribbon:");
        EmojiMap.put("[1f35a]", ":rice:");
        EmojiMap.put("[1f359]", ":rice_ball:");
        EmojiMap.put("[1f358]", ":rice_cracker:");
        EmojiMap.put("[1f391]", ":rice_scene:");
        EmojiMap.put("[1f48d]", ":ring:");
        EmojiMap.put("[1f680]", ":rocket:");
        EmojiMap.put("[1f3a2]", ":roller_coaster:");
        EmojiMap.put("[1f413]", ":rooster:");
        EmojiMap.put("[1f339]", ":rose:");
        EmojiMap.put("[1f6a8]", ":rotating_light:");
        EmojiMap.put("[1f4cd]", ":round_pushpin:");
        EmojiMap.put("[1f6a3]", ":rowboat:");
        EmojiMap.put("[1f3c9]", ":rugby_football:");
        // [1f3c3] is put twice in a row. The :running: put right after this one leaves :running:
        // as the value emojiText writes.
        EmojiMap.put("[1f3c3]", ":runner:");
        EmojiMap.put("[1f3c3]", ":running:");
        EmojiMap.put("[1f3bd]", ":running_shirt_with_sash:");
        EmojiMap.put("[1f202]", ":sa:");
        EmojiMap.put("[02650]", ":sagittarius:");
        // This put replaces :boat: for [026f5], because it runs later in the block.
        EmojiMap.put("[026f5]", ":sailboat:");
        EmojiMap.put("[1f376]", ":sake:");
        EmojiMap.put("[1f461]", ":sandal:");
        EmojiMap.put("[1f385]", ":santa:");
        EmojiMap.put("[1f4e1]", ":satellite:");
        // This put replaces :laughing: for [1f606], so emojiText writes :satisfied:.
        EmojiMap.put("[1f606]", ":satisfied:");
        EmojiMap.put("[1f3b7]", ":saxophone:");
        EmojiMap.put("[1f3eb]", ":school:");
        EmojiMap.put("[1f392]", ":school_satchel:");
        EmojiMap.put("[02702]", ":scissors:");
        EmojiMap.put("[0264f]", ":scorpius:");
        EmojiMap.put("[1f631]", ":scream:");
        EmojiMap.put("[1f640]", ":scream_cat:");
        EmojiMap.put("[1f4dc]", ":scroll:");
        EmojiMap.put("[1f4ba]", ":seat:");
        EmojiMap.put("[03299]", ":secret:");
        EmojiMap.put("[1f648]", ":see_no_evil:");
        EmojiMap.put("[1f331]", ":seedling:");
        EmojiMap.put("[1f367]", ":shaved_ice:");
        EmojiMap.put("[1f411]", ":sheep:");
        EmojiMap.put("[1f41a]", ":shell:");
        EmojiMap.put("[1f6a2]", ":ship:");
        // [1f455] is put again as :tshirt: further down, which replaces :shirt:.
        EmojiMap.put("[1f455]", ":shirt:");
        // This is the third and last put for [1f4a9], so it sets the alias emojiText writes for
        // that tag.
        EmojiMap.put("[1f4a9]", ":shit:");
        // This put replaces :mans_shoe: for [1f45e], so emojiText writes :shoe:.
        EmojiMap.put("[1f45e]", ":shoe:");
        EmojiMap.put("[1f6bf]", ":shower:");
        EmojiMap.put("[1f4f6]", ":signal_strength:");
        EmojiMap.put("[1f52f]", ":six_pointed_star:");
        EmojiMap.put("[1f3bf]", ":ski:");
        EmojiMap.put("[1f480]", ":skull:");
        EmojiMap.put("[1f634]", ":sleeping:");
        EmojiMap.put("[1f62a]", ":sleepy:");
        EmojiMap.put("[1f3b0]", ":slot_machine:");
        EmojiMap.put("[1f539]", ":small_blue_diamond:");
        EmojiMap.put("[1f538]", ":small_orange_diamond:");
        EmojiMap.put("[1f53a]", ":small_red_triangle:");
        EmojiMap.put("[1f53b]", ":small_red_triangle_down:");
        EmojiMap.put("[1f604]", ":smile:");
        EmojiMap.put("[1f638]", ":smile_cat:");
        EmojiMap.put("[1f603]", ":smiley:");
        EmojiMap.put("[1f63a]", ":smiley_cat:");
        EmojiMap.put("[1f608]", ":smiling_imp:");
        EmojiMap.put("[1f60f]", ":smirk:");
        EmojiMap.put("[1f63c]", ":smirk_cat:");
        EmojiMap.put("[1f6ac]", ":smoking:");
        EmojiMap.put("[1f40c]", ":snail:");
        EmojiMap.put("[1f40d]", ":snake:");
        EmojiMap.put("[1f3c2]", ":snowboarder:");
        EmojiMap.put("[02744]", ":snowflake:");
        EmojiMap.put("[026c4]", ":snowman:");
        EmojiMap.put("[1f62d]", ":sob:");
        EmojiMap.put("[026bd]", ":soccer:");
        EmojiMap.put("[1f51c]", ":soon:");
        EmojiMap.put("[1f198]", ":sos:");
        EmojiMap.put("[1f509]", ":sound:");
        EmojiMap.put("[1f47e]", ":space_invader:");
        EmojiMap.put("[02660]", ":spades:");
        EmojiMap.put("[1f35d]", ":spaghetti:");
        EmojiMap.put("[02747]", ":sparkle:");
        EmojiMap.put("[1f387]", ":sparkler:");
        EmojiMap.put("[02728]", ":sparkles:");
        EmojiMap.put("[1f496]", ":sparkling_heart:");
        EmojiMap.put("[1f64a]", ":speak_no_evil:");
        EmojiMap.put("[1f50a]", ":speaker:");
        EmojiMap.put("[1f4ac]", ":speech_balloon:");
        EmojiMap.put("[1f6a4]", ":speedboat:");
        EmojiMap.put("[02b50]", ":star:");
        EmojiMap.put("[1f31f]", ":star2:");
        EmojiMap.put("[1f303]", ":stars:");
        EmojiMap.put("[1f689]", ":station:");
        EmojiMap.put("[1f5fd]", ":statue_of_liberty:");
        EmojiMap.put("[1f682]", ":steam_locomotive:");
        EmojiMap.put("[1f372]", ":stew:");
        EmojiMap.put("[1f4cf]", ":straight_ruler:");
        EmojiMap.put("[1f353]", ":strawberry:");
        EmojiMap.put("[1f61b]", ":stuck_out_tongue:");
        EmojiMap.put("[1f61d]", ":stuck_out_tongue_closed_eyes:");
        EmojiMap.put("[1f61c]", ":stuck_out_tongue_winking_eye:");
        EmojiMap.put("[1f31e]", ":sun_with_face:");
        EmojiMap.put("[1f33b]", ":sunflower:");
        EmojiMap.put("[1f60e]", ":sunglasses:");
        EmojiMap.put("[02600]", ":sunny:");
        EmojiMap.put("[1f305]", ":sunrise:");
        EmojiMap.put("[1f304]", ":sunrise_over_mountains:");
        EmojiMap.put("[1f3c4]", ":surfer:");
        EmojiMap.put("[1f363]", ":sushi:");
        EmojiMap.put("[1f69f]", ":suspension_railway:");
        EmojiMap.put("[1f613]", ":sweat:");
        EmojiMap.put("[1f4a6]", ":sweat_drops:");
        EmojiMap.put("[1f605]", ":sweat_smile:");
        EmojiMap.put("[1f360]", ":sweet_potato:");
        EmojiMap.put("[1f3ca]", ":swimmer:");
        EmojiMap.put("[1f523]", ":symbols:");
        EmojiMap.put("[1f489]", ":syringe:");
        EmojiMap.put("[1f389]", ":tada:");
        EmojiMap.put("[1f38b]", ":tanabata_tree:");
        EmojiMap.put("[1f34a]", ":tangerine:");
        EmojiMap.put("[02649]", ":taurus:");
        EmojiMap.put("[1f695]", ":taxi:");
        EmojiMap.put("[1f375]", ":tea:");
        // This put replaces :phone: for [0260e], so emojiText writes :telephone:.
        EmojiMap.put("[0260e]", ":telephone:");
        EmojiMap.put("[1f4de]", ":telephone_receiver:");
        EmojiMap.put("[1f52d]", ":telescope:");
        EmojiMap.put("[1f3be]", ":tennis:");
        EmojiMap.put("[026fa]", ":tent:");
        EmojiMap.put("[1f4ad]", ":thought_balloon:");
        // This put replaces :-1: for [1f44e], so converted text shows :thumbsdown: for that tag.
        EmojiMap.put("[1f44e]", ":thumbsdown:");
        // This put replaces :+1: for [1f44d], so emojiText emits :thumbsup: for that tag.
        EmojiMap.put("[1f44d]", ":thumbsup:");
        EmojiMap.put("[1f3ab]", ":ticket:");
        EmojiMap.put("[1f42f]", ":tiger:");
        EmojiMap.put("[1f405]", ":tiger2:");
        EmojiMap.put("[1f62b]", ":tired_face:");
        // 0x2122 is 8482, which matches the IEmojiMap value 0x02122, so :tm: takes the char branch
        // in demojizedText.
        EmojiMap.put("[02122]", ":tm:");
        EmojiMap.put("[1f6bd]", ":toilet:");
        EmojiMap.put("[1f5fc]", ":tokyo_tower:");
        EmojiMap.put("[1f345]", ":tomato:");
        EmojiMap.put("[1f445]", ":tongue:");
        EmojiMap.put("[1f51d]", ":top:");
        EmojiMap.put("[1f3a9]", ":tophat:");
        EmojiMap.put("[1f69c]", ":tractor:");
        EmojiMap.put("[1f6a5]", ":traffic_light:");
        // This put replaces :railway_car: for [1f683], so emojiText writes :train:.
        EmojiMap.put("[1f683]", ":train:");
        EmojiMap.put("[1f686]", ":train2:");
        EmojiMap.put("[1f68a]", ":tram:");
        EmojiMap.put("[1f6a9]", ":triangular_flag_on_post:");
        EmojiMap.put("[1f4d0]", ":triangular_ruler:");
        EmojiMap.put("[1f531]", ":trident:");
        EmojiMap.put("[1f624]", ":triumph:");
        EmojiMap.put("[1f68e]", ":trolleybus:");
        EmojiMap.put("[1f3c6]", ":trophy:");
        EmojiMap.put("[1f379]", ":tropical_drink:");
        EmojiMap.put("[1f420]", ":tropical_fish:");
        EmojiMap.put("[1f69a]", ":truck:");
        EmojiMap.put("[1f3ba]", ":trumpet:");
        // This put replaces :shirt: for [1f455], so emojiText writes :tshirt:.
        EmojiMap.put("[1f455]", ":tshirt:");
        EmojiMap.put("[1f337]", ":tulip:");
        EmojiMap.put("[1f422]", ":turtle:");
        EmojiMap.put("[1f4fa]", ":tv:");
        EmojiMap.put("[1f500]", ":twisted_rightwards_arrows:");
        EmojiMap.put("[1f495]", ":two_hearts:");
        EmojiMap.put("[1f46c]", ":two_men_holding_hands:");
        EmojiMap.put("[1f46d]", ":two_women_holding_hands:");
        // These aliases read like hex numbers, but both maps treat them as opaque string keys. The
        // code point that demojizedText outputs comes only from the IEmojiMap value, here
        // 0x0001F239.
        EmojiMap.put("[1f239]", ":u5272:");
        EmojiMap.put("[1f234]", ":u5408:");
        EmojiMap.put("[1f23a]", ":u55b6:");
        EmojiMap.put("[1f22f]", ":u6307:");
        EmojiMap.put("[1f237]", ":u6708:");
        EmojiMap.put("[1f236]", ":u6709:");
        EmojiMap.put("[1f235]", ":u6e80:");
        EmojiMap.put("[1f21a]", ":u7121:");
        EmojiMap.put("[1f238]", ":u7533:");
        EmojiMap.put("[1f232]", ":u7981:");
        EmojiMap.put("[1f233]", ":u7a7a:");
        EmojiMap.put("[02614]", ":umbrella:");
        EmojiMap.put("[1f612]", ":unamused:");
        EmojiMap.put("[1f51e]", ":underage:");
        EmojiMap.put("[1f513]", ":unlock:");
        EmojiMap.put("[1f199]", ":up:");
        EmojiMap.put("[0270c]", ":v:");
        EmojiMap.put("[1f6a6]", ":vertical_traffic_light:");
        EmojiMap.put("[1f4fc]", ":vhs:");
        EmojiMap.put("[1f4f3]", ":vibration_mode:");
        EmojiMap.put("[1f4f9]", ":video_camera:");
        EmojiMap.put("[1f3ae]", ":video_game:");
        EmojiMap.put("[1f3bb]", ":violin:");
        EmojiMap.put("[0264d]", ":virgo:");
        EmojiMap.put("[1f30b]", ":volcano:");
        EmojiMap.put("[1f19a]", ":vs:");
        EmojiMap.put("[1f6b6]", ":walking:");
        EmojiMap.put("[1f318]", ":waning_crescent_moon:");
        EmojiMap.put("[1f316]", ":waning_gibbous_moon:");
        EmojiMap.put("[026a0]", ":warning:");
        EmojiMap.put("[0231a]", ":watch:");
        EmojiMap.put("[1f403]", ":water_buffalo:");
        EmojiMap.put("[1f349]", ":watermelon:");
        EmojiMap.put("[1f44b]", ":wave:");
        EmojiMap.put("[03030]", ":wavy_dash:");
        EmojiMap.put("[1f312]", ":waxing_crescent_moon:");
        // This put replaces :moon: for [1f314], so emojiText writes :waxing_gibbous_moon:.
        EmojiMap.put("[1f314]", ":waxing_gibbous_moon:");
        EmojiMap.put("[1f6be]", ":wc:");
        EmojiMap.put("[1f629]", ":weary:");
        EmojiMap.put("[1f492]", ":wedding:");
        EmojiMap.put("[1f433]", ":whale:");
        EmojiMap.put("[1f40b]", ":whale2:");
        EmojiMap.put("[0267f]", ":wheelchair:");
        EmojiMap.put("[02705]", ":white_check_mark:");
        EmojiMap.put("[026aa]", ":white_circle:");
        EmojiMap.put("[1f4ae]", ":white_flower:");
        EmojiMap.put("[02b1c]", ":white_large_square:");
        EmojiMap.put("[025fd]", ":white_medium_small_square:");
        EmojiMap.put("[025fb]", ":white_medium_square:");
        EmojiMap.put("[025ab]", ":white_small_square:");
        EmojiMap.put("[1f533]", ":white_square_button:");
        EmojiMap.put("[1f390]", ":wind_chime:");
        EmojiMap.put("[1f377]", ":wine_glass:");
        EmojiMap.put("[1f609]", ":wink:");
        EmojiMap.put("[1f43a]", ":wolf:");
        EmojiMap.put("[1f469]", ":woman:");
        EmojiMap.put("[1f45a]", ":womans_clothes:");
        EmojiMap.put("[1f452]", ":womans_hat:");
        EmojiMap.put("[1f6ba]", ":womens:");
        EmojiMap.put("[1f61f]", ":worried:");
        EmojiMap.put("[1f527]", ":wrench:");
        EmojiMap.put("[0274c]", ":x:");
        EmojiMap.put("[1f49b]", ":yellow_heart:");
        EmojiMap.put("[1f4b4]", ":yen:");
        EmojiMap.put("[1f60b]", ":yum:");
        EmojiMap.put("[026a1]", ":zap:");
        // This is the last put of the first static block. Static initialisers run in textual order
        // while the class initialises, and that completes before a static method call on the class
        // proceeds, so both maps are full by the first conversion.
        EmojiMap.put("[1f4a4]", ":zzz:");
    }

    /**
     * Maps a colon alias, in the form emojiText writes, to a Unicode code point stored as an
     * Integer. Aliases that share one tag in EmojiMap each keep their own key here, so :email: and
     * :envelope: both convert, to the same code point. In demojizedText, values from 0x10000 up
     * take the fromCodePoint path and smaller ones take the char path.
     */
    private static final Map<java.lang.String, Integer> IEmojiMap = new HashMap<String, Integer>();
    static {
        // 0x0001F44D is 128077, which is at least 65536, so :+1: goes through
        // EmojiParse.fromCodePoint. The plus sign in the key works because the token pattern
        // accepts any non-colon character.
        IEmojiMap.put(":+1:", 0x0001F44D);
        IEmojiMap.put(":-1:", 0x0001F44E);
        IEmojiMap.put(":100:", 0x0001F4AF);
        IEmojiMap.put(":1234:", 0x0001F522);
        IEmojiMap.put(":8ball:", 0x0001F3B1);
        // demojizedText finds this key anywhere the input has an a enclosed by two colons, because
        // lookup depends only on the exact token text.
        IEmojiMap.put(":a:", 0x0001F170);
        IEmojiMap.put(":ab:", 0x0001F18E);
        IEmojiMap.put(":abc:", 0x0001F524);
        IEmojiMap.put(":abcd:", 0x0001F521);
        IEmojiMap.put(":accept:", 0x0001F251);
        IEmojiMap.put(":aerial_tramway:", 0x0001F6A1);
        // 0x02708 is 9992. The leading zero in the literal mirrors the five-digit tag and does not
        // change the int. Since 9992 is below 65536, this entry takes the fromChar branch.
        IEmojiMap.put(":airplane:", 0x02708);
        IEmojiMap.put(":alarm_clock:", 0x023F0);
        IEmojiMap.put(":alien:", 0x0001F47D);
        IEmojiMap.put(":ambulance:", 0x0001F691);
        IEmojiMap.put(":anchor:", 0x02693);
        IEmojiMap.put(":angel:", 0x0001F47C);
        IEmojiMap.put(":anger:", 0x0001F4A2);
        IEmojiMap.put(":angry:", 0x0001F620);
        IEmojiMap.put(":anguished:", 0x0001F627);
        IEmojiMap.put(":ant:", 0x0001F41C);
        IEmojiMap.put(":apple:", 0x0001F34E);
        IEmojiMap.put(":aquarius:", 0x02652);
        IEmojiMap.put(":aries:", 0x02648);
        IEmojiMap.put(":arrow_backward:", 0x025C0);
        IEmojiMap.put(":arrow_double_down:", 0x023EC);
        IEmojiMap.put(":arrow_double_up:", 0x023EB);
        IEmojiMap.put(":arrow_down:", 0x02B07);
        IEmojiMap.put(":arrow_down_small:", 0x0001F53D);
        IEmojiMap.put(":arrow_forward:", 0x025B6);
        IEmojiMap.put(":arrow_heading_down:", 0x02935);
        IEmojiMap.put(":arrow_heading_up:", 0x02934);
        IEmojiMap.put(":arrow_left:", 0x02B05);
        IEmojiMap.put(":arrow_lower_left:", 0x02199);
        IEmojiMap.put(":arrow_lower_right:", 0x02198);
        IEmojiMap.put(":arrow_right:", 0x027A1);
        IEmojiMap.put(":arrow_right_hook:", 0x021AA);
        IEmojiMap.put(":arrow_up:", 0x02B06);
        IEmojiMap.put(":arrow_up_down:", 0x02195);
        IEmojiMap.put(":arrow_up_small:", 0x0001F53C);
        IEmojiMap.put(":arrow_upper_left:", 0x02196);
        IEmojiMap.put(":arrow_upper_right:", 0x02197);
        IEmojiMap.put(":arrows_clockwise:", 0x0001F503);
        IEmojiMap.put(":arrows_counterclockwise:", 0x0001F504);
        IEmojiMap.put(":art:", 0x0001F3A8);
        IEmojiMap.put(":articulated_lorry:", 0x0001F69B);
        IEmojiMap.put(":astonished:", 0x0001F632);
        IEmojiMap.put(":athletic_shoe:", 0x0001F45F);
        IEmojiMap.put(":atm:", 0x0001F3E7);
        IEmojiMap.put(":b:", 0x0001F171);
        IEmojiMap.put(":baby:", 0x0001F476);
        IEmojiMap.put(":baby_bottle:", 0x0001F37C);
        IEmojiMap.put(":baby_chick:", 0x0001F424);
        IEmojiMap.put(":baby_symbol:", 0x0001F6BC);
        IEmojiMap.put(":back:", 0x0001F519);
        IEmojiMap.put(":baggage_claim:", 0x0001F6C4);
        IEmojiMap.put(":balloon:", 0x0001F388);
        IEmojiMap.put(":ballot_box_with_check:", 0x02611);
        IEmojiMap.put(":bamboo:", 0x0001F38D);
        IEmojiMap.put(":banana:", 0x0001F34C);
        // 0x0203C is 8252, below 65536, so this entry becomes a single char before
        // EmojiParse.fromChar is called.
        IEmojiMap.put(":bangbang:", 0x0203C);
        IEmojiMap.put(":bank:", 0x0001F3E6);
        IEmojiMap.put(":bar_chart:", 0x0001F4CA);
        IEmojiMap.put(":barber:", 0x0001F488);
        IEmojiMap.put(":baseball:", 0x026BE);
        IEmojiMap.put(":basketball:", 0x0001F3C0);
        IEmojiMap.put(":bath:", 0x0001F6C0);
        IEmojiMap.put(":bathtub:", 0x0001F6C1);
        IEmojiMap.put(":battery:", 0x0001F50B);
        IEmojiMap.put(":bear:", 0x0001F43B);
        IEmojiMap.put(":bee:", 0x0001F41D);
        IEmojiMap.put(":beer:", 0x0001F37A);
        IEmojiMap.put(":beers:", 0x0001F37B);
        IEmojiMap.put(":beetle:", 0x0001F41E);
        IEmojiMap.put(":beginner:", 0x0001F530);
        IEmojiMap.put(":bell:", 0x0001F514);
        IEmojiMap.put(":bento:", 0x0001F371);
        IEmojiMap.put(":bicyclist:", 0x0001F6B4);
        IEmojiMap.put(":bike:", 0x0001F6B2);
        IEmojiMap.put(":bikini:", 0x0001F459);
        IEmojiMap.put(":bird:", 0x0001F426);
        IEmojiMap.put(":birthday:", 0x0001F382);
        IEmojiMap.put(":black_circle:", 0x026AB);
        IEmojiMap.put(":black_joker:", 0x0001F0CF);
        IEmojiMap.put(":black_large_square:", 0x02B1B);
        IEmojiMap.put(":black_medium_small_square:", 0x025FE);
        IEmojiMap.put(":black_medium_square:", 0x025FC);
        IEmojiMap.put(":black_nib:", 0x02712);
        IEmojiMap.put(":black_small_square:", 0x025AA);
        IEmojiMap.put(":black_square_button:", 0x0001F532);
        IEmojiMap.put(":blossom:", 0x0001F33C);
        IEmojiMap.put(":blowfish:", 0x0001F421);
        IEmojiMap.put(":blue_book:", 0x0001F4D8);
        IEmojiMap.put(":blue_car:", 0x0001F699);
        IEmojiMap.put(":blue_heart:", 0x0001F499);
        IEmojiMap.put(":blush:", 0x0001F60A);
        IEmojiMap.put(":boar:", 0x0001F417);
        IEmojiMap.put(":boat:", 0x026F5);
        IEmojiMap.put(":bomb:", 0x0001F4A3);
        IEmojiMap.put(":book:", 0x0001F4D6);
        IEmojiMap.put(":bookmark:", 0x0001F516);
        IEmojiMap.put(":bookmark_tabs:", 0x0001F4D1);
        IEmojiMap.put(":books:", 0x0001F4DA);
        // This value equals the one for :collision: further down. Both aliases stay keys here, so
        // demojizedText converts either one, even though emojiText writes :collision: for [1f4a5].
        IEmojiMap.put(":boom:", 0x0001F4A5);
        IEmojiMap.put(":boot:", 0x0001F462);
        IEmojiMap.put(":bouquet:", 0x0001F490);
        IEmojiMap.put(":bow:", 0x0001F647);
        IEmojiMap.put(":bowling:", 0x0001F3B3);
        IEmojiMap.put(":boy:", 0x0001F466);
        IEmojiMap.put(":bread:", 0x0001F35E);
        IEmojiMap.put(":bride_with_veil:", 0x0001F470);
        IEmojiMap.put(":bridge_at_night:", 0x0001F309);
        IEmojiMap.put(":briefcase:", 0x0001F4BC);
        IEmojiMap.put(":broken_heart:", 0x0001F494);
        IEmojiMap.put(":bug:", 0x0001F41B);
        IEmojiMap.put(":bulb:", 0x0001F4A1);
        IEmojiMap.put(":bullettrain_front:", 0x0001F685);
        IEmojiMap.put(":bullettrain_side:", 0x0001F684);
        IEmojiMap.put(":bus:", 0x0001F68C);
        IEmojiMap.put(":busstop:", 0x0001F68F);
        IEmojiMap.put(":bust_in_silhouette:", 0x0001F464);
        IEmojiMap.put(":busts_in_silhouette:", 0x0001F465);
        IEmojiMap.put(":cactus:", 0x0001F335);
        IEmojiMap.put(":cake:", 0x0001F370);
        IEmojiMap.put(":calendar:", 0x0001F4C6);
        IEmojiMap.put(":calling:", 0x0001F4F2);
        IEmojiMap.put(":camel:", 0x0001F42B);
        IEmojiMap.put(":camera:", 0x0001F4F7);
        IEmojiMap.put(":cancer:", 0x0264B);
        IEmojiMap.put(":candy:", 0x0001F36C);
        IEmojiMap.put(":capital_abcd:", 0x0001F520);
        IEmojiMap.put(":capricorn:", 0x02651);
        IEmojiMap.put(":car:", 0x0001F697);
        IEmojiMap.put(":card_index:", 0x0001F4C7);
        IEmojiMap.put(":carousel_horse:", 0x0001F3A0);
        IEmojiMap.put(":cat:", 0x0001F431);
        IEmojiMap.put(":cat2:", 0x0001F408);
        IEmojiMap.put(":cd:", 0x0001F4BF);
        IEmojiMap.put(":chart:", 0x0001F4B9);
        IEmojiMap.put(":chart_with_downwards_trend:", 0x0001F4C9);
        IEmojiMap.put(":chart_with_upwards_trend:", 0x0001F4C8);
        IEmojiMap.put(":checkered_flag:", 0x0001F3C1);
        IEmojiMap.put(":cherries:", 0x0001F352);
        IEmojiMap.put(":cherry_blossom:", 0x0001F338);
        IEmojiMap.put(":chestnut:", 0x0001F330);
        IEmojiMap.put(":chicken:", 0x0001F414);
        IEmojiMap.put(":children_crossing:", 0x0001F6B8);
        IEmojiMap.put(":chocolate_bar:", 0x0001F36B);
        IEmojiMap.put(":christmas_tree:", 0x0001F384);
        IEmojiMap.put(":church:", 0x026EA);
        IEmojiMap.put(":cinema:", 0x0001F3A6);
        IEmojiMap.put(":circus_tent:", 0x0001F3AA);
        IEmojiMap.put(":city_sunrise:", 0x0001F307);
        IEmojiMap.put(":city_sunset:", 0x0001F306);
        IEmojiMap.put(":cl:", 0x0001F191);
        IEmojiMap.put(":clap:", 0x0001F44F);
        IEmojiMap.put(":clapper:", 0x0001F3AC);
        IEmojiMap.put(":clipboard:", 0x0001F4CB);
        IEmojiMap.put(":clock1:", 0x0001F550);
        IEmojiMap.put(":clock10:", 0x0001F559);
        IEmojiMap.put(":clock1030:", 0x0001F565);
        IEmojiMap.put(":clock11:", 0x0001F55A);
        IEmojiMap.put(":clock1130:", 0x0001F566);
        IEmojiMap.put(":clock12:", 0x0001F55B);
        IEmojiMap.put(":clock1230:", 0x0001F567);
        IEmojiMap.put(":clock130:", 0x0001F55C);
        IEmojiMap.put(":clock2:", 0x0001F551);
        IEmojiMap.put(":clock230:", 0x0001F55D);
        IEmojiMap.put(":clock3:", 0x0001F552);
        IEmojiMap.put(":clock330:", 0x0001F55E);
        IEmojiMap.put(":clock4:", 0x0001F553);
        IEmojiMap.put(":clock430:", 0x0001F55F);
        IEmojiMap.put(":clock5:", 0x0001F554);
        IEmojiMap.put(":clock530:", 0x0001F560);
        IEmojiMap.put(":clock6:", 0x0001F555);
        IEmojiMap.put(":clock630:", 0x0001F561);
        IEmojiMap.put(":clock7:", 0x0001F556);
        IEmojiMap.put(":clock730:", 0x0001F562);
        IEmojiMap.put(":clock8:", 0x0001F557);
        IEmojiMap.put(":clock830:", 0x0001F563);
        IEmojiMap.put(":clock9:", 0x0001F558);
        IEmojiMap.put(":clock930:", 0x0001F564);
        IEmojiMap.put(":closed_book:", 0x0001F4D5);
        IEmojiMap.put(":closed_lock_with_key:", 0x0001F510);
        IEmojiMap.put(":closed_umbrella:", 0x0001F302);
        IEmojiMap.put(":cloud:", 0x02601);
        IEmojiMap.put(":clubs:", 0x02663);
        IEmojiMap.put(":cocktail:", 0x0001F378);
        IEmojiMap.put(":coffee:", 0x02615);
        IEmojiMap.put(":cold_sweat:", 0x0001F630);
        IEmojiMap.put(":collision:", 0x0001F4A5);
        IEmojiMap.put(":computer:", 0x0001F4BB);
        IEmojiMap.put(":confetti_ball:", 0x0001F38A);
        IEmojiMap.put(":confounded:", 0x0001F616);
        IEmojiMap.put(":confused:", 0x0001F615);
        IEmojiMap.put(":congratulations:", 0x03297);
        IEmojiMap.put(":construction:", 0x0001F6A7);
        IEmojiMap.put(":construction_worker:", 0x0001F477);
        IEmojiMap.put(":convenience_store:", 0x0001F3EA);
        IEmojiMap.put(":cookie:", 0x0001F36A);
        IEmojiMap.put(":cool:", 0x0001F192);
        IEmojiMap.put(":cop:", 0x0001F46E);
        // 0x000A9 is 169. Character.toChars(169) returns a one-element array, so [0] holds the
        // whole character.
        IEmojiMap.put(":copyright:", 0x000A9);
        IEmojiMap.put(":corn:", 0x0001F33D);
        IEmojiMap.put(":couple:", 0x0001F46B);
        IEmojiMap.put(":couple_with_heart:", 0x0001F491);
        IEmojiMap.put(":couplekiss:", 0x0001F48F);
        IEmojiMap.put(":cow:", 0x0001F42E);
        IEmojiMap.put(":cow2:", 0x0001F404);
        IEmojiMap.put(":credit_card:", 0x0001F4B3);
        IEmojiMap.put(":crescent_moon:", 0x0001F319);
        IEmojiMap.put(":crocodile:", 0x0001F40A);
        IEmojiMap.put(":crossed_flags:", 0x0001F38C);
        IEmojiMap.put(":crown:", 0x0001F451);
        IEmojiMap.put(":cry:", 0x0001F622);
        IEmojiMap.put(":crying_cat_face:", 0x0001F63F);
        IEmojiMap.put(":crystal_ball:", 0x0001F52E);
        IEmojiMap.put(":cupid:", 0x0001F498);
        IEmojiMap.put(":curly_loop:", 0x027B0);
        IEmojiMap.put(":currency_exchange:", 0x0001F4B1);
        IEmojiMap.put(":curry:", 0x0001F35B);
        IEmojiMap.put(":custard:", 0x0001F36E);
        IEmojiMap.put(":customs:", 0x0001F6C3);
        IEmojiMap.put(":cyclone:", 0x0001F300);
        IEmojiMap.put(":dancer:", 0x0001F483);
        IEmojiMap.put(":dancers:", 0x0001F46F);
        IEmojiMap.put(":dango:", 0x0001F361);
        IEmojiMap.put(":dart:", 0x0001F3AF);
        IEmojiMap.put(":dash:", 0x0001F4A8);
        IEmojiMap.put(":date:", 0x0001F4C5);
        IEmojiMap.put(":deciduous_tree:", 0x0001F333);
        IEmojiMap.put(":department_store:", 0x0001F3EC);
        IEmojiMap.put(":diamond_shape_with_a_dot_inside:", 0x0001F4A0);
        IEmojiMap.put(":diamonds:", 0x02666);
        IEmojiMap.put(":disappointed:", 0x0001F61E);
        IEmojiMap.put(":disappointed_relieved:", 0x0001F625);
        IEmojiMap.put(":dizzy:", 0x0001F4AB);
        IEmojiMap.put(":dizzy_face:", 0x0001F635);
        IEmojiMap.put(":do_not_litter:", 0x0001F6AF);
        IEmojiMap.put(":dog:", 0x0001F436);
        IEmojiMap.put(":dog2:", 0x0001F415);
        IEmojiMap.put(":dollar:", 0x0001F4B5);
        IEmojiMap.put(":dolls:", 0x0001F38E);
        IEmojiMap.put(":dolphin:", 0x0001F42C);
        IEmojiMap.put(":door:", 0x0001F6AA);
        IEmojiMap.put(":doughnut:", 0x0001F369);
        IEmojiMap.put(":dragon:", 0x0001F409);
        IEmojiMap.put(":dragon_face:", 0x0001F432);
        IEmojiMap.put(":dress:", 0x0001F457);
        IEmojiMap.put(":dromedary_camel:", 0x0001F42A);
        IEmojiMap.put(":droplet:", 0x0001F4A7);
        IEmojiMap.put(":dvd:", 0x0001F4C0);
        IEmojiMap.put(":e-mail:", 0x0001F4E7);
        IEmojiMap.put(":ear:", 0x0001F442);
        IEmojiMap.put(":ear_of_rice:", 0x0001F33E);
        IEmojiMap.put(":earth_africa:", 0x0001F30D);
        IEmojiMap.put(":earth_americas:", 0x0001F30E);
        IEmojiMap.put(":earth_asia:", 0x0001F30F);
        IEmojiMap.put(":egg:", 0x0001F373);
        IEmojiMap.put(":eggplant:", 0x0001F346);
        IEmojiMap.put(":eight_pointed_black_star:", 0x02734);
        IEmojiMap.put(":eight_spoked_asterisk:", 0x02733);
        IEmojiMap.put(":electric_plug:", 0x0001F50C);
        IEmojiMap.put(":elephant:", 0x0001F418);
        // This value, 0x02709 (9993), is shared with :envelope: two entries down. HashMap allows
        // equal values under different keys, so both aliases become the same character.
        IEmojiMap.put(":email:", 0x02709);
        IEmojiMap.put(":end:", 0x0001F51A);
        IEmojiMap.put(":envelope:", 0x02709);
        IEmojiMap.put(":envelope_with_arrow:", 0x0001F4E9);
        IEmojiMap.put(":euro:", 0x0001F4B6);
        IEmojiMap.put(":european_castle:", 0x0001F3F0);
        IEmojiMap.put(":european_post_office:", 0x0001F3E4);
        IEmojiMap.put(":evergreen_tree:", 0x0001F332);
        IEmojiMap.put(":exclamation:", 0x02757);
        IEmojiMap.put(":expressionless:", 0x0001F611);
        IEmojiMap.put(":eyeglasses:", 0x0001F453);
        IEmojiMap.put(":eyes:", 0x0001F440);
        IEmojiMap.put(":facepunch:", 0x0001F44A);
        IEmojiMap.put(":factory:", 0x0001F3ED);
        IEmojiMap.put(":fallen_leaf:", 0x0001F342);
        IEmojiMap.put(":family:", 0x0001F46A);
        IEmojiMap.put(":fast_forward:", 0x023E9);
        IEmojiMap.put(":fax:", 0x0001F4E0);
        IEmojiMap.put(":fearful:", 0x0001F628);
        IEmojiMap.put(":feet:", 0x0001F43E);
        IEmojiMap.put(":ferris_wheel:", 0x0001F3A1);
        IEmojiMap.put(":file_folder:", 0x0001F4C1);
        IEmojiMap.put(":fire:", 0x0001F525);
        IEmojiMap.put(":fire_engine:", 0x0001F692);
        IEmojiMap.put(":fireworks:", 0x0001F386);
        IEmojiMap.put(":first_quarter_moon:", 0x0001F313);
        IEmojiMap.put(":first_quarter_moon_with_face:", 0x0001F31B);
        IEmojiMap.put(":fish:", 0x0001F41F);
        IEmojiMap.put(":fish_cake:", 0x0001F365);
        IEmojiMap.put(":fishing_pole_and_fish:", 0x0001F3A3);
        IEmojiMap.put(":fist:", 0x0270A);
        IEmojiMap.put(":flags:", 0x0001F38F);
        IEmojiMap.put(":flashlight:", 0x0001F526);
        // :flipper: and :dolphin: share 0x0001F42C, which is 128044, so either alias becomes the
        // same output through the code-point branch.
        IEmojiMap.put(":flipper:", 0x0001F42C);
        IEmojiMap.put(":floppy_disk:", 0x0001F4BE);
        IEmojiMap.put(":flower_playing_cards:", 0x0001F3B4);
        IEmojiMap.put(":flushed:", 0x0001F633);
        IEmojiMap.put(":foggy:", 0x0001F301);
        IEmojiMap.put(":football:", 0x0001F3C8);
        IEmojiMap.put(":footprints:", 0x0001F463);
        IEmojiMap.put(":fork_and_knife:", 0x0001F374);
        IEmojiMap.put(":fountain:", 0x026F2);
        IEmojiMap.put(":four_leaf_clover:", 0x0001F340);
        IEmojiMap.put(":free:", 0x0001F193);
        IEmojiMap.put(":fried_shrimp:", 0x0001F364);
        IEmojiMap.put(":fries:", 0x0001F35F);
        IEmojiMap.put(":frog:", 0x0001F438);
        IEmojiMap.put(":frowning:", 0x0001F626);
        IEmojiMap.put(":fuelpump:", 0x026FD);
        IEmojiMap.put(":full_moon:", 0x0001F315);
        IEmojiMap.put(":full_moon_with_face:", 0x0001F31D);
        IEmojiMap.put(":game_die:", 0x0001F3B2);
        IEmojiMap.put(":gem:", 0x0001F48E);
        IEmojiMap.put(":gemini:", 0x0264A);
        IEmojiMap.put(":ghost:", 0x0001F47B);
        IEmojiMap.put(":gift:", 0x0001F381);
        IEmojiMap.put(":gift_heart:", 0x0001F49D);
        IEmojiMap.put(":girl:", 0x0001F467);
        IEmojiMap.put(":globe_with_meridians:", 0x0001F310);
        IEmojiMap.put(":goat:", 0x0001F410);
        IEmojiMap.put(":golf:", 0x026F3);
        IEmojiMap.put(":grapes:", 0x0001F347);
        IEmojiMap.put(":green_apple:", 0x0001F34F);
        IEmojiMap.put(":green_book:", 0x0001F4D7);
        IEmojiMap.put(":green_heart:", 0x0001F49A);
        IEmojiMap.put(":grey_exclamation:", 0x02755);
        IEmojiMap.put(":grey_question:", 0x02754);
        IEmojiMap.put(":grimacing:", 0x0001F62C);
        IEmojiMap.put(":grin:", 0x0001F601);
        IEmojiMap.put(":grinning:", 0x0001F600);
        IEmojiMap.put(":guardsman:", 0x0001F482);
        IEmojiMap.put(":guitar:", 0x0001F3B8);
        IEmojiMap.put(":gun:", 0x0001F52B);
        IEmojiMap.put(":haircut:", 0x0001F487);
        IEmojiMap.put(":hamburger:", 0x0001F354);
        IEmojiMap.put(":hammer:", 0x0001F528);
        IEmojiMap.put(":hamster:", 0x0001F439);
        IEmojiMap.put(":hand:", 0x0270B);
        IEmojiMap.put(":handbag:", 0x0001F45C);
        // This is one of three aliases with 0x0001F4A9, along with :poop: and :shit:, so
        // demojizedText gives the same output for all three.
        IEmojiMap.put(":hankey:", 0x0001F4A9);
        IEmojiMap.put(":hatched_chick:", 0x0001F425);
        IEmojiMap.put(":hatching_chick:", 0x0001F423);
        IEmojiMap.put(":headphones:", 0x0001F3A7);
        IEmojiMap.put(":hear_no_evil:", 0x0001F649);
        IEmojiMap.put(":heart:", 0x02764);
        IEmojiMap.put(":heart_decoration:", 0x0001F49F);
        IEmojiMap.put(":heart_eyes:", 0x0001F60D);
        IEmojiMap.put(":heart_eyes_cat:", 0x0001F63B);
        IEmojiMap.put(":heartbeat:", 0x0001F493);
        IEmojiMap.put(":heartpulse:", 0x0001F497);
        IEmojiMap.put(":hearts:", 0x02665);
        IEmojiMap.put(":heavy_check_mark:", 0x02714);
        IEmojiMap.put(":heavy_division_sign:", 0x02797);
        IEmojiMap.put(":heavy_dollar_sign:", 0x0001F4B2);
        // This value matches :exclamation:. 0x02757 is 10071, so both aliases take the char branch
        // and give the same character.
        IEmojiMap.put(":heavy_exclamation_mark:", 0x02757);
        IEmojiMap.put(":heavy_minus_sign:", 0x02796);
        IEmojiMap.put(":heavy_multiplication_x:", 0x02716);
        IEmojiMap.put(":heavy_plus_sign:", 0x02795);
        IEmojiMap.put(":helicopter:", 0x0001F681);
        IEmojiMap.put(":herb:", 0x0001F33F);
        IEmojiMap.put(":hibiscus:", 0x0001F33A);
        IEmojiMap.put(":high_brightness:", 0x0001F506);
        IEmojiMap.put(":high_heel:", 0x0001F460);
        IEmojiMap.put(":hocho:", 0x0001F52A);
        IEmojiMap.put(":honey_pot:", 0x0001F36F);
        IEmojiMap.put(":honeybee:", 0x0001F41D);
        IEmojiMap.put(":horse:", 0x0001F434);
        IEmojiMap.put(":horse_racing:", 0x0001F3C7);
        IEmojiMap.put(":hospital:", 0x0001F3E5);
        IEmojiMap.put(":hotel:", 0x0001F3E8);
        IEmojiMap.put(":hotsprings:", 0x02668);
        IEmojiMap.put(":hourglass:", 0x0231B);
        IEmojiMap.put(":hourglass_flowing_sand:", 0x023F3);
        IEmojiMap.put(":house:", 0x0001F3E0);
        IEmojiMap.put(":house_with_garden:", 0x0001F3E1);
        IEmojiMap.put(":hushed:", 0x0001F62F);
        IEmojiMap.put(":ice_cream:", 0x0001F368);
        IEmojiMap.put(":icecream:", 0x0001F366);
        IEmojiMap.put(":id:", 0x0001F194);
        IEmojiMap.put(":ideograph_advantage:", 0x0001F250);
        IEmojiMap.put(":imp:", 0x0001F47F);
        IEmojiMap.put(":inbox_tray:", 0x0001F4E5);
        IEmojiMap.put(":incoming_envelope:", 0x0001F4E8);
        IEmojiMap.put(":information_desk_person:", 0x0001F481);
        IEmojiMap.put(":information_source:", 0x02139);
        IEmojiMap.put(":innocent:", 0x0001F607);
        IEmojiMap.put(":interrobang:", 0x02049);
        IEmojiMap.put(":iphone:", 0x0001F4F1);
        IEmojiMap.put(":izakaya_lantern:", 0x0001F3EE);
        IEmojiMap.put(":jack_o_lantern:", 0x0001F383);
        IEmojiMap.put(":japan:", 0x0001F5FE);
        IEmojiMap.put(":japanese_castle:", 0x0001F3EF);
        IEmojiMap.put(":japanese_goblin:", 0x0001F47A);
        IEmojiMap.put(":japanese_ogre:", 0x0001F479);
        IEmojiMap.put(":jeans:", 0x0001F456);
        IEmojiMap.put(":joy:", 0x0001F602);
        IEmojiMap.put(":joy_cat:", 0x0001F639);
        IEmojiMap.put(":key:", 0x0001F511);
        IEmojiMap.put(":keycap_ten:", 0x0001F51F);
        IEmojiMap.put(":kimono:", 0x0001F458);
        IEmojiMap.put(":kiss:", 0x0001F48B);
        IEmojiMap.put(":kissing:", 0x0001F617);
        IEmojiMap.put(":kissing_cat:", 0x0001F63D);
        IEmojiMap.put(":kissing_closed_eyes:", 0x0001F61A);
        IEmojiMap.put(":kissing_heart:", 0x0001F618);
        IEmojiMap.put(":kissing_smiling_eyes:", 0x0001F619);
        IEmojiMap.put(":koala:", 0x0001F428);
        IEmojiMap.put(":koko:", 0x0001F201);
        // This value matches :izakaya_lantern:, so both aliases convert the same way, while
        // emojiText writes only :lantern: for [1f3ee].
        IEmojiMap.put(":lantern:", 0x0001F3EE);
        IEmojiMap.put(":large_blue_circle:", 0x0001F535);
        IEmojiMap.put(":large_blue_diamond:", 0x0001F537);
        IEmojiMap.put(":large_orange_diamond:", 0x0001F536);
        IEmojiMap.put(":last_quarter_moon:", 0x0001F317);
        IEmojiMap.put(":last_quarter_moon_with_face:", 0x0001F31C);
        IEmojiMap.put(":laughing:", 0x0001F606);
        IEmojiMap.put(":leaves:", 0x0001F343);
        IEmojiMap.put(":ledger:", 0x0001F4D2);
        IEmojiMap.put(":left_luggage:", 0x0001F6C5);
        IEmojiMap.put(":left_right_arrow:", 0x02194);
        IEmojiMap.put(":leftwards_arrow_with_hook:", 0x021A9);
        IEmojiMap.put(":lemon:", 0x0001F34B);
        IEmojiMap.put(":leo:", 0x0264C);
        IEmojiMap.put(":leopard:", 0x0001F406);
        IEmojiMap.put(":libra:", 0x0264E);
        IEmojiMap.put(":light_rail:", 0x0001F688);
        IEmojiMap.put(":link:", 0x0001F517);
        IEmojiMap.put(":lips:", 0x0001F444);
        IEmojiMap.put(":lipstick:", 0x0001F484);
        IEmojiMap.put(":lock:", 0x0001F512);
        IEmojiMap.put(":lock_with_ink_pen:", 0x0001F50F);
        IEmojiMap.put(":lollipop:", 0x0001F36D);
        IEmojiMap.put(":loop:", 0x027BF);
        IEmojiMap.put(":loudspeaker:", 0x0001F4E2);
        IEmojiMap.put(":love_hotel:", 0x0001F3E9);
        IEmojiMap.put(":love_letter:", 0x0001F48C);
        IEmojiMap.put(":low_brightness:", 0x0001F505);
        IEmojiMap.put(":m:", 0x024C2);
        IEmojiMap.put(":mag:", 0x0001F50D);
        IEmojiMap.put(":mag_right:", 0x0001F50E);
        // 0x0001F004 is 65540, which is only 4 above the threshold. This is the near-boundary case
        // where using Character.toChars(...)[0] would keep just half of a surrogate pair.
        IEmojiMap.put(":mahjong:", 0x0001F004);
        IEmojiMap.put(":mailbox:", 0x0001F4EB);
        IEmojiMap.put(":mailbox_closed:", 0x0001F4EA);
        IEmojiMap.put(":mailbox_with_mail:", 0x0001F4EC);
        IEmojiMap.put(":mailbox_with_no_mail:", 0x0001F4ED);
        IEmojiMap.put(":man:", 0x0001F468);
        IEmojiMap.put(":man_with_gua_pi_mao:", 0x0001F472);
        IEmojiMap.put(":man_with_turban:", 0x0001F473);
        IEmojiMap.put(":mans_shoe:", 0x0001F45E);
        IEmojiMap.put(":maple_leaf:", 0x0001F341);
        IEmojiMap.put(":mask:", 0x0001F637);
        IEmojiMap.put(":massage:", 0x0001F486);
        IEmojiMap.put(":meat_on_bone:", 0x0001F356);
        IEmojiMap.put(":mega:", 0x0001F4E3);
        IEmojiMap.put(":melon:", 0x0001F348);
        IEmojiMap.put(":memo:", 0x0001F4DD);
        IEmojiMap.put(":mens:", 0x0001F6B9);
        IEmojiMap.put(":metro:", 0x0001F687);
        IEmojiMap.put(":microphone:", 0x0001F3A4);
        IEmojiMap.put(":microscope:", 0x0001F52C);
        IEmojiMap.put(":milky_way:", 0x0001F30C);
        IEmojiMap.put(":minibus:", 0x0001F690);
        IEmojiMap.put(":minidisc:", 0x0001F4BD);
        IEmojiMap.put(":mobile_phone_off:", 0x0001F4F4);
        IEmojiMap.put(":money_with_wings:", 0x0001F4B8);
        IEmojiMap.put(":moneybag:", 0x0001F4B0);
        IEmojiMap.put(":monkey:", 0x0001F412);
        IEmojiMap.put(":monkey_face:", 0x0001F435);
        IEmojiMap.put(":monorail:", 0x0001F69D);
        IEmojiMap.put(":moon:", 0x0001F314);
        IEmojiMap.put(":mortar_board:", 0x0001F393);
        IEmojiMap.put(":mount_fuji:", 0x0001F5FB);
        IEmojiMap.put(":mountain_bicyclist:", 0x0001F6B5);
        IEmojiMap.put(":mountain_cableway:", 0x0001F6A0);
        IEmojiMap.put(":mountain_railway:", 0x0001F69E);
        IEmojiMap.put(":mouse:", 0x0001F42D);
        IEmojiMap.put(":mouse2:", 0x0001F401);
        IEmojiMap.put(":movie_camera:", 0x0001F3A5);
        IEmojiMap.put(":moyai:", 0x0001F5FF);
        IEmojiMap.put(":muscle:", 0x0001F4AA);
        IEmojiMap.put(":mushroom:", 0x0001F344);
        IEmojiMap.put(":musical_keyboard:", 0x0001F3B9);
        IEmojiMap.put(":musical_note:", 0x0001F3B5);
        IEmojiMap.put(":musical_score:", 0x0001F3BC);
        IEmojiMap.put(":mute:", 0x0001F507);
        IEmojiMap.put(":nail_care:", 0x0001F485);
        IEmojiMap.put(":name_badge:", 0x0001F4DB);
        IEmojiMap.put(":necktie:", 0x0001F454);
        IEmojiMap.put(":negative_squared_cross_mark:", 0x0274E);
        IEmojiMap.put(":neutral_face:", 0x0001F610);
        IEmojiMap.put(":new:", 0x0001F195);
        IEmojiMap.put(":new_moon:", 0x0001F311);
        IEmojiMap.put(":new_moon_with_face:", 0x0001F31A);
        IEmojiMap.put(":newspaper:", 0x0001F4F0);
        IEmojiMap.put(":ng:", 0x0001F196);
        IEmojiMap.put(":no_bell:", 0x0001F515);
        IEmojiMap.put(":no_bicycles:", 0x0001F6B3);
        IEmojiMap.put(":no_entry:", 0x026D4);
        IEmojiMap.put(":no_entry_sign:", 0x0001F6AB);
        IEmojiMap.put(":no_good:", 0x0001F645);
        IEmojiMap.put(":no_mobile_phones:", 0x0001F4F5);
        IEmojiMap.put(":no_mouth:", 0x0001F636);
        IEmojiMap.put(":no_pedestrians:", 0x0001F6B7);
        IEmojiMap.put(":no_smoking:", 0x0001F6AD);
        IEmojiMap.put(":non-potable_water:", 0x0001F6B1);
        IEmojiMap.put(":nose:", 0x0001F443);
        IEmojiMap.put(":notebook:", 0x0001F4D3);
        IEmojiMap.put(":notebook_with_decorative_cover:", 0x0001F4D4);
        IEmojiMap.put(":notes:", 0x0001F3B6);
        IEmojiMap.put(":nut_and_bolt:", 0x0001F529);
        IEmojiMap.put(":o:", 0x02B55);
        IEmojiMap.put(":o2:", 0x0001F17E);
        IEmojiMap.put(":ocean:", 0x0001F30A);
        IEmojiMap.put(":octopus:", 0x0001F419);
        IEmojiMap.put(":oden:", 0x0001F362);
        IEmojiMap.put(":office:", 0x0001F3E2);
        IEmojiMap.put(":ok:", 0x0001F197);
        IEmojiMap.put(":ok_hand:", 0x0001F44C);
        IEmojiMap.put(":ok_woman:", 0x0001F646);
        IEmojiMap.put(":older_man:", 0x0001F474);
        IEmojiMap.put(":older_woman:", 0x0001F475);
        IEmojiMap.put(":on:", 0x0001F51B);
        IEmojiMap.put(":oncoming_automobile:", 0x0001F698);
        IEmojiMap.put(":oncoming_bus:", 0x0001F68D);
        IEmojiMap.put(":oncoming_police_car:", 0x0001F694);
        IEmojiMap.put(":oncoming_taxi:", 0x0001F696);
        IEmojiMap.put(":open_book:", 0x0001F4D6);
        IEmojiMap.put(":open_file_folder:", 0x0001F4C2);
        IEmojiMap.put(":open_hands:", 0x0001F450);
        IEmojiMap.put(":open_mouth:", 0x0001F62E);
        IEmojiMap.put(":ophiuchus:", 0x026CE);
        IEmojiMap.put(":orange_book:", 0x0001F4D9);
        IEmojiMap.put(":outbox_tray:", 0x0001F4E4);
        IEmojiMap.put(":ox:", 0x0001F402);
        IEmojiMap.put(":package:", 0x0001F4E6);
        IEmojiMap.put(":page_facing_up:", 0x0001F4C4);
        IEmojiMap.put(":page_with_curl:", 0x0001F4C3);
        IEmojiMap.put(":pager:", 0x0001F4DF);
        IEmojiMap.put(":palm_tree:", 0x0001F334);
        IEmojiMap.put(":panda_face:", 0x0001F43C);
        IEmojiMap.put(":paperclip:", 0x0001F4CE);
        IEmojiMap.put(":parking:", 0x0001F17F);
        // 0x0303D is 12349, below 65536, so this entry takes the char branch.
        IEmojiMap.put(":part_alternation_mark:", 0x0303D);
        IEmojiMap.put(":partly_sunny:", 0x026C5);
        IEmojiMap.put(":passport_control:", 0x0001F6C2);
        IEmojiMap.put(":paw_prints:", 0x0001F43E);
        IEmojiMap.put(":peach:", 0x0001F351);
        IEmojiMap.put(":pear:", 0x0001F350);
        IEmojiMap.put(":pencil:", 0x0001F4DD);
        IEmojiMap.put(":pencil2:", 0x0270F);
        IEmojiMap.put(":penguin:", 0x0001F427);
        IEmojiMap.put(":pensive:", 0x0001F614);
        IEmojiMap.put(":performing_arts:", 0x0001F3AD);
        IEmojiMap.put(":persevere:", 0x0001F623);
        IEmojiMap.put(":person_frowning:", 0x0001F64D);
        IEmojiMap.put(":person_with_blond_hair:", 0x0001F471);
        IEmojiMap.put(":person_with_pouting_face:", 0x0001F64E);
        IEmojiMap.put(":phone:", 0x0260E);
        IEmojiMap.put(":pig:", 0x0001F437);
        IEmojiMap.put(":pig2:", 0x0001F416);
        IEmojiMap.put(":pig_nose:", 0x0001F43D);
        IEmojiMap.put(":pill:", 0x0001F48A);
        IEmojiMap.put(":pineapple:", 0x0001F34D);
        IEmojiMap.put(":pisces:", 0x02653);
        IEmojiMap.put(":pizza:", 0x0001F355);
        IEmojiMap.put(":point_down:", 0x0001F447);
        IEmojiMap.put(":point_left:", 0x0001F448);
        IEmojiMap.put(":point_right:", 0x0001F449);
        IEmojiMap.put(":point_up:", 0x0261D);
        IEmojiMap.put(":point_up_2:", 0x0001F446);
        IEmojiMap.put(":police_car:", 0x0001F693);
        IEmojiMap.put(":poodle:", 0x0001F429);
        IEmojiMap.put(":poop:", 0x0001F4A9);
        IEmojiMap.put(":post_office:", 0x0001F3E3);
        IEmojiMap.put(":postal_horn:", 0x0001F4EF);
        IEmojiMap.put(":postbox:", 0x0001F4EE);
        IEmojiMap.put(":potable_water:", 0x0001F6B0);
        IEmojiMap.put(":pouch:", 0x0001F45D);
        IEmojiMap.put(":poultry_leg:", 0x0001F357);
        IEmojiMap.put(":pound:", 0x0001F4B7);
        IEmojiMap.put(":pouting_cat:", 0x0001F63E);
        IEmojiMap.put(":pray:", 0x0001F64F);
        IEmojiMap.put(":princess:", 0x0001F478);
        IEmojiMap.put(":punch:", 0x0001F44A);
        IEmojiMap.put(":purple_heart:", 0x0001F49C);
        IEmojiMap.put(":purse:", 0x0001F45B);
        IEmojiMap.put(":pushpin:", 0x0001F4CC);
        IEmojiMap.put(":put_litter_in_its_place:", 0x0001F6AE);
        IEmojiMap.put(":question:", 0x02753);
        IEmojiMap.put(":rabbit:", 0x0001F430);
        IEmojiMap.put(":rabbit2:", 0x0001F407);
        IEmojiMap.put(":racehorse:", 0x0001F40E);
        IEmojiMap.put(":radio:", 0x0001F4FB);
        IEmojiMap.put(":radio_button:", 0x0001F518);
        IEmojiMap.put(":rage:", 0x0001F621);
        IEmojiMap.put(":railway_car:", 0x0001F683);
        IEmojiMap.put(":rainbow:", 0x0001F308);
        IEmojiMap.put(":raised_hand:", 0x0270B);
        IEmojiMap.put(":raised_hands:", 0x0001F64C);
        IEmojiMap.put(":raising_hand:", 0x0001F64B);
        IEmojiMap.put(":ram:", 0x0001F40F);
        IEmojiMap.put(":ramen:", 0x0001F35C);
        IEmojiMap.put(":rat:", 0x0001F400);
        IEmojiMap.put(":recycle:", 0x0267B);
        IEmojiMap.put(":red_car:", 0x0001F697);
        IEmojiMap.put(":red_circle:", 0x0001F534);
        // 0x000AE is 174, so this entry takes the char branch.
        IEmojiMap.put(":registered:", 0x000AE);
        IEmojiMap.put(":relaxed:", 0x0263A);
        IEmojiMap.put(":relieved:", 0x0001F60C);
        IEmojiMap.put(":repeat:", 0x0001F501);
        IEmojiMap.put(":repeat_one:", 0x0001F502);
        IEmojiMap.put(":restroom:", 0x0001F6BB);
        IEmojiMap.put(":revolving_hearts:", 0x0001F49E);
        IEmojiMap.put(":rewind:", 0x023EA);
        IEmojiMap.put(":ribbon:", 0x0001F380);
        IEmojiMap.put(":rice:", 0x0001F35A);
        IEmojiMap.put(":rice_ball:", 0x0001F359);
        IEmojiMap.put(":rice_cracker:", 0x0001F358);
        IEmojiMap.put(":rice_scene:", 0x0001F391);
        IEmojiMap.put(":ring:", 0x0001F48D);
        IEmojiMap.put(":rocket:", 0x0001F680);
        IEmojiMap.put(":roller_coaster:", 0x0001F3A2);
        IEmojiMap.put(":rooster:", 0x0001F413);
        IEmojiMap.put(":rose:", 0x0001F339);
        IEmojiMap.put(":rotating_light:", 0x0001F6A8);
        IEmojiMap.put(":round_pushpin:", 0x0001F4CD);
        IEmojiMap.put(":rowboat:", 0x0001F6A3);
        IEmojiMap.put(":rugby_football:", 0x0001F3C9);
        IEmojiMap.put(":runner:", 0x0001F3C3);
        // :runner: and :running: hold the same code point, so either converts to the same text.
        IEmojiMap.put(":running:", 0x0001F3C3);
        IEmojiMap.put(":running_shirt_with_sash:", 0x0001F3BD);
        IEmojiMap.put(":sa:", 0x0001F202);
        IEmojiMap.put(":sagittarius:", 0x02650);
        IEmojiMap.put(":sailboat:", 0x026F5);
        IEmojiMap.put(":sake:", 0x0001F376);
        IEmojiMap.put(":sandal:", 0x0001F461);
        IEmojiMap.put(":santa:", 0x0001F385);
        IEmojiMap.put(":satellite:", 0x0001F4E1);
        // This value matches :laughing:, so text holding either alias gets the same character.
        IEmojiMap.put(":satisfied:", 0x0001F606);
        IEmojiMap.put(":saxophone:", 0x0001F3B7);
        IEmojiMap.put(":school:", 0x0001F3EB);
        IEmojiMap.put(":school_satchel:", 0x0001F392);
        IEmojiMap.put(":scissors:", 0x02702);
        IEmojiMap.put(":scorpius:", 0x0264F);
        IEmojiMap.put(":scream:", 0x0001F631);
        IEmojiMap.put(":scream_cat:", 0x0001F640);
        IEmojiMap.put(":scroll:", 0x0001F4DC);
        IEmojiMap.put(":seat:", 0x0001F4BA);
        IEmojiMap.put(":secret:", 0x03299);
        IEmojiMap.put(":see_no_evil:", 0x0001F648);
        IEmojiMap.put(":seedling:", 0x0001F331);
        IEmojiMap.put(":shaved_ice:", 0x0001F367);
        IEmojiMap.put(":sheep:", 0x0001F411);
        IEmojiMap.put(":shell:", 0x0001F41A);
        IEmojiMap.put(":ship:", 0x0001F6A2);
        IEmojiMap.put(":shirt:", 0x0001F455);
        IEmojiMap.put(":shit:", 0x0001F4A9);
        IEmojiMap.put(":shoe:", 0x0001F45E);
        IEmojiMap.put(":shower:", 0x0001F6BF);
        IEmojiMap.put(":signal_strength:", 0x0001F4F6);
        IEmojiMap.put(":six_pointed_star:", 0x0001F52F);
        IEmojiMap.put(":ski:", 0x0001F3BF);
        IEmojiMap.put(":skull:", 0x0001F480);
        IEmojiMap.put(":sleeping:", 0x0001F634);
        IEmojiMap.put(":sleepy:", 0x0001F62A);
        IEmojiMap.put(":slot_machine:", 0x0001F3B0);
        IEmojiMap.put(":small_blue_diamond:", 0x0001F539);
        IEmojiMap.put(":small_orange_diamond:", 0x0001F538);
        IEmojiMap.put(":small_red_triangle:", 0x0001F53A);
        IEmojiMap.put(":small_red_triangle_down:", 0x0001F53B);
        IEmojiMap.put(":smile:", 0x0001F604);
        IEmojiMap.put(":smile_cat:", 0x0001F638);
        IEmojiMap.put(":smiley:", 0x0001F603);
        IEmojiMap.put(":smiley_cat:", 0x0001F63A);
        IEmojiMap.put(":smiling_imp:", 0x0001F608);
        IEmojiMap.put(":smirk:", 0x0001F60F);
        IEmojiMap.put(":smirk_cat:", 0x0001F63C);
        IEmojiMap.put(":smoking:", 0x0001F6AC);
        IEmojiMap.put(":snail:", 0x0001F40C);
        IEmojiMap.put(":snake:", 0x0001F40D);
        IEmojiMap.put(":snowboarder:", 0x0001F3C2);
        IEmojiMap.put(":snowflake:", 0x02744);
        IEmojiMap.put(":snowman:", 0x026C4);
        IEmojiMap.put(":sob:", 0x0001F62D);
        IEmojiMap.put(":soccer:", 0x026BD);
        IEmojiMap.put(":soon:", 0x0001F51C);
        IEmojiMap.put(":sos:", 0x0001F198);
        IEmojiMap.put(":sound:", 0x0001F509);
        IEmojiMap.put(":space_invader:", 0x0001F47E);
        IEmojiMap.put(":spades:", 0x02660);
        IEmojiMap.put(":spaghetti:", 0x0001F35D);
        IEmojiMap.put(":sparkle:", 0x02747);
        IEmojiMap.put(":sparkler:", 0x0001F387);
        IEmojiMap.put(":sparkles:", 0x02728);
        IEmojiMap.put(":sparkling_heart:", 0x0001F496);
        IEmojiMap.put(":speak_no_evil:", 0x0001F64A);
        IEmojiMap.put(":speaker:", 0x0001F50A);
        IEmojiMap.put(":speech_balloon:", 0x0001F4AC);
        IEmojiMap.put(":speedboat:", 0x0001F6A4);
        IEmojiMap.put(":star:", 0x02B50);
        IEmojiMap.put(":star2:", 0x0001F31F);
        IEmojiMap.put(":stars:", 0x0001F303);
        IEmojiMap.put(":station:", 0x0001F689);
        IEmojiMap.put(":statue_of_liberty:", 0x0001F5FD);
        IEmojiMap.put(":steam_locomotive:", 0x0001F682);
        IEmojiMap.put(":stew:", 0x0001F372);
        IEmojiMap.put(":straight_ruler:", 0x0001F4CF);
        IEmojiMap.put(":strawberry:", 0x0001F353);
        IEmojiMap.put(":stuck_out_tongue:", 0x0001F61B);
        IEmojiMap.put(":stuck_out_tongue_closed_eyes:", 0x0001F61D);
        IEmojiMap.put(":stuck_out_tongue_winking_eye:", 0x0001F61C);
        IEmojiMap.put(":sun_with_face:", 0x0001F31E);
        IEmojiMap.put(":sunflower:", 0x0001F33B);
        IEmojiMap.put(":sunglasses:", 0x0001F60E);
        IEmojiMap.put(":sunny:", 0x02600);
        IEmojiMap.put(":sunrise:", 0x0001F305);
        IEmojiMap.put(":sunrise_over_mountains:", 0x0001F304);
        IEmojiMap.put(":surfer:", 0x0001F3C4);
        IEmojiMap.put(":sushi:", 0x0001F363);
        IEmojiMap.put(":suspension_railway:", 0x0001F69F);
        IEmojiMap.put(":sweat:", 0x0001F613);
        IEmojiMap.put(":sweat_drops:", 0x0001F4A6);
        IEmojiMap.put(":sweat_smile:", 0x0001F605);
        IEmojiMap.put(":sweet_potato:", 0x0001F360);
        IEmojiMap.put(":swimmer:", 0x0001F3CA);
        IEmojiMap.put(":symbols:", 0x0001F523);
        IEmojiMap.put(":syringe:", 0x0001F489);
        IEmojiMap.put(":tada:", 0x0001F389);
        IEmojiMap.put(":tanabata_tree:", 0x0001F38B);
        IEmojiMap.put(":tangerine:", 0x0001F34A);
        IEmojiMap.put(":taurus:", 0x02649);
        IEmojiMap.put(":taxi:", 0x0001F695);
        IEmojiMap.put(":tea:", 0x0001F375);
        IEmojiMap.put(":telephone:", 0x0260E);
        IEmojiMap.put(":telephone_receiver:", 0x0001F4DE);
        IEmojiMap.put(":telescope:", 0x0001F52D);
        IEmojiMap.put(":tennis:", 0x0001F3BE);
        IEmojiMap.put(":tent:", 0x026FA);
        IEmojiMap.put(":thought_balloon:", 0x0001F4AD);
        // This value matches :-1:, so both aliases convert alike through the code-point branch.
        IEmojiMap.put(":thumbsdown:", 0x0001F44E);
        // This value matches :+1:, so text containing :+1: converts the same way as :thumbsup:.
        IEmojiMap.put(":thumbsup:", 0x0001F44D);
        IEmojiMap.put(":ticket:", 0x0001F3AB);
        IEmojiMap.put(":tiger:", 0x0001F42F);
        IEmojiMap.put(":tiger2:", 0x0001F405);
        IEmojiMap.put(":tired_face:", 0x0001F62B);
        IEmojiMap.put(":tm:", 0x02122);
        IEmojiMap.put(":toilet:", 0x0001F6BD);
        IEmojiMap.put(":tokyo_tower:", 0x0001F5FC);
        IEmojiMap.put(":tomato:", 0x0001F345);
        IEmojiMap.put(":tongue:", 0x0001F445);
        IEmojiMap.put(":top:", 0x0001F51D);
        IEmojiMap.put(":tophat:", 0x0001F3A9);
        IEmojiMap.put(":tractor:", 0x0001F69C);
        IEmojiMap.put(":traffic_light:", 0x0001F6A5);
        IEmojiMap.put(":train:", 0x0001F683);
        IEmojiMap.put(":train2:", 0x0001F686);
        IEmojiMap.put(":tram:", 0x0001F68A);
        IEmojiMap.put(":triangular_flag_on_post:", 0x0001F6A9);
        IEmojiMap.put(":triangular_ruler:", 0x0001F4D0);
        IEmojiMap.put(":trident:", 0x0001F531);
        IEmojiMap.put(":triumph:", 0x0001F624);
        IEmojiMap.put(":trolleybus:", 0x0001F68E);
        IEmojiMap.put(":trophy:", 0x0001F3C6);
        IEmojiMap.put(":tropical_drink:", 0x0001F379);
        IEmojiMap.put(":tropical_fish:", 0x0001F420);
        IEmojiMap.put(":truck:", 0x0001F69A);
        IEmojiMap.put(":trumpet:", 0x0001F3BA);
        IEmojiMap.put(":tshirt:", 0x0001F455);
        IEmojiMap.put(":tulip:", 0x0001F337);
        IEmojiMap.put(":turtle:", 0x0001F422);
        IEmojiMap.put(":tv:", 0x0001F4FA);
        IEmojiMap.put(":twisted_rightwards_arrows:", 0x0001F500);
        IEmojiMap.put(":two_hearts:", 0x0001F495);
        IEmojiMap.put(":two_men_holding_hands:", 0x0001F46C);
        IEmojiMap.put(":two_women_holding_hands:", 0x0001F46D);
        // The key is plain text. The hex-looking part of the name plays no role, and only the
        // value 0x0001F239 decides the output.
        IEmojiMap.put(":u5272:", 0x0001F239);
        IEmojiMap.put(":u5408:", 0x0001F234);
        IEmojiMap.put(":u55b6:", 0x0001F23A);
        IEmojiMap.put(":u6307:", 0x0001F22F);
        IEmojiMap.put(":u6708:", 0x0001F237);
        IEmojiMap.put(":u6709:", 0x0001F236);
        IEmojiMap.put(":u6e80:", 0x0001F235);
        IEmojiMap.put(":u7121:", 0x0001F21A);
        IEmojiMap.put(":u7533:", 0x0001F238);
        IEmojiMap.put(":u7981:", 0x0001F232);
        IEmojiMap.put(":u7a7a:", 0x0001F233);
        IEmojiMap.put(":umbrella:", 0x02614);
        IEmojiMap.put(":unamused:", 0x0001F612);
        IEmojiMap.put(":underage:", 0x0001F51E);
        IEmojiMap.put(":unlock:", 0x0001F513);
        IEmojiMap.put(":up:", 0x0001F199);
        IEmojiMap.put(":v:", 0x0270C);
        IEmojiMap.put(":vertical_traffic_light:", 0x0001F6A6);
        IEmojiMap.put(":vhs:", 0x0001F4FC);
        IEmojiMap.put(":vibration_mode:", 0x0001F4F3);
        IEmojiMap.put(":video_camera:", 0x0001F4F9);
        IEmojiMap.put(":video_game:", 0x0001F3AE);
        IEmojiMap.put(":violin:", 0x0001F3BB);
        IEmojiMap.put(":virgo:", 0x0264D);
        IEmojiMap.put(":volcano:", 0x0001F30B);
        IEmojiMap.put(":vs:", 0x0001F19A);
        IEmojiMap.put(":walking:", 0x0001F6B6);
        IEmojiMap.put(":waning_crescent_moon:", 0x0001F318);
        IEmojiMap.put(":waning_gibbous_moon:", 0x0001F316);
        IEmojiMap.put(":warning:", 0x026A0);
        IEmojiMap.put(":watch:", 0x0231A);
        IEmojiMap.put(":water_buffalo:", 0x0001F403);
        IEmojiMap.put(":watermelon:", 0x0001F349);
        IEmojiMap.put(":wave:", 0x0001F44B);
        // 0x03030 is 12336, below 65536, so this entry goes through the char branch.
        IEmojiMap.put(":wavy_dash:", 0x03030);
        IEmojiMap.put(":waxing_crescent_moon:", 0x0001F312);
        IEmojiMap.put(":waxing_gibbous_moon:", 0x0001F314);
        IEmojiMap.put(":wc:", 0x0001F6BE);
        IEmojiMap.put(":weary:", 0x0001F629);
        IEmojiMap.put(":wedding:", 0x0001F492);
        IEmojiMap.put(":whale:", 0x0001F433);
        IEmojiMap.put(":whale2:", 0x0001F40B);
        IEmojiMap.put(":wheelchair:", 0x0267F);
        IEmojiMap.put(":white_check_mark:", 0x02705);
        IEmojiMap.put(":white_circle:", 0x026AA);
        IEmojiMap.put(":white_flower:", 0x0001F4AE);
        IEmojiMap.put(":white_large_square:", 0x02B1C);
        IEmojiMap.put(":white_medium_small_square:", 0x025FD);
        IEmojiMap.put(":white_medium_square:", 0x025FB);
        IEmojiMap.put(":white_small_square:", 0x025AB);
        IEmojiMap.put(":white_square_button:", 0x0001F533);
        IEmojiMap.put(":wind_chime:", 0x0001F390);
        IEmojiMap.put(":wine_glass:", 0x0001F377);
        IEmojiMap.put(":wink:", 0x0001F609);
        IEmojiMap.put(":wolf:", 0x0001F43A);
        IEmojiMap.put(":woman:", 0x0001F469);
        IEmojiMap.put(":womans_clothes:", 0x0001F45A);
        IEmojiMap.put(":womans_hat:", 0x0001F452);
        IEmojiMap.put(":womens:", 0x0001F6BA);
        IEmojiMap.put(":worried:", 0x0001F61F);
        IEmojiMap.put(":wrench:", 0x0001F527);
        IEmojiMap.put(":x:", 0x0274C);
        IEmojiMap.put(":yellow_heart:", 0x0001F49B);
        IEmojiMap.put(":yen:", 0x0001F4B4);
        IEmojiMap.put(":yum:", 0x0001F60B);
        IEmojiMap.put(":zap:", 0x026A1);
        // This is the last put of the second static block. It runs right after the first block
        // during class initialisation.
        IEmojiMap.put(":zzz:", 0x0001F4A4);
    }

    /**
     * Returns text with each recognised bracket tag replaced by its alias. Unknown tags, malformed
     * brackets and all other text are copied through. Example: 'ok [1f600] [1f600] [abcde]': the
     * first find replaces both [1f600] occurrences with :grinning:, the second find's replace has
     * nothing left to change, and [abcde] has no entry, so the result is 'ok :grinning: :grinning:
     * [abcde]'.
     */
    public static java.lang.String emojiText(java.lang.String text) {
        // The result starts as the input, so text with no matching tag, including an empty string,
        // comes back unchanged.
        String returnTextString = text; //响应前，最终返回的文字
        // The pattern accepts an opening bracket, exactly five lowercase letters or digits, then a
        // closing bracket. Uppercase hex, four-character tags such as [2708] and longer runs such
        // as [1f600a] do not match. The brackets are part of the match, which is why the map keys
        // include them.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("(\\[[a-z0-9]{5}\\])"); //设置查找正则
        // Matching runs over the original text while replacements go into returnTextString, so the
        // matcher's positions never shift as strings change length.
        java.util.regex.Matcher matcher = pattern.matcher(text); //开始查找text中符合正则的字符
        // find() resumes right after the previous match, so adjacent tags such as [1f600][1f601]
        // are both found: the first ends at its closing bracket and the second starts there.
        while(matcher.find()){
            // group() returns the whole match with its brackets, and that exact string is the key
            // looked up next.
            String found = matcher.group();//当前符合规则的字符串
            // A tag with the right shape but no entry, such as [zzzzz], fails this check and stays
            // in the output as written.
            if(EmojiMap.get(found) != null){ //确认为需要转换的emoji字符
                // String.replace swaps every literal occurrence, not just the one at this match,
                // so repeated tags are all handled on their first find. Later finds of the same
                // tag then change nothing. The replacement is literal, not a regex, so the
                // brackets need no escaping, and the inserted aliases contain no brackets.
                returnTextString = returnTextString.replace(found, EmojiMap.get(found));
            }
        }
        // If nothing matched, this is the same String object the caller passed in.
        return returnTextString;
    }

    /**
     * Returns text in which each colon token found in IEmojiMap is replaced by the string
     * EmojiParse builds from its code point. The code point decides which EmojiParse method is
     * called. Example: 'hi :heart:' gives code point 0x2764 = 10084, which goes through fromChar;
     * ':+1:' gives 128077, which goes through fromCodePoint. Tokens not found in the map stay as
     * they are.
     */
    public static java.lang.String demojizedText(java.lang.String text) {
        // The result starts as the input, so input with no known alias is returned unchanged.
        String returnTextString = text;
        // The pattern is a colon, one or more non-colon characters, then a colon. A match consumes
        // its closing colon, so an earlier stray colon can pair with an alias's opening colon and
        // hide it. In 'time 10:30 :smile:' the first match is ':30 :', which has no entry, and the
        // rest, 'smile:', has one colon left, so :smile: is not converted. Back-to-back aliases
        // such as ':smile::heart:' both match.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("(\\:[^\\:]+\\:)");
        // Tokens are found in the untouched input, so characters already written into
        // returnTextString never affect which tokens are found.
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // The loop visits each non-overlapping token from left to right. Each find starts after
        // the previous token's closing colon.
        while(matcher.find()){
            // The token includes both colons, matching how IEmojiMap keys are written, so
            // ':smile:' is looked up and 'smile' is not.
            String found = matcher.group();
            // Tokens without an entry, such as ':30 :' or ':not_an_alias:', are skipped and stay
            // as typed.
            if(IEmojiMap.get(found) != null){
                // 65536 is 0x10000, the first code point outside the 16-bit char range. Below it,
                // Character.toChars returns one char. From 0x10000 up, toChars returns a surrogate
                // pair, and [0] would be only the high half, which is why there is a second
                // branch. The Integer is unboxed here after the null check above has passed.
                if(IEmojiMap.get(found) < 65536){
                    // As in emojiText, replace swaps every occurrence of this alias at once, so
                    // later finds of the same token change nothing. The string EmojiParse.fromChar
                    // returns for the single char is what appears in the output.
                    returnTextString = returnTextString.replace(found, EmojiParse.fromChar(Character.toChars(IEmojiMap.get(found))[0]));
                }else{
                    //大于\\uffff时，不能转换成char，需要用codePoint转换成string
                    returnTextString = returnTextString.replace(found, EmojiParse.fromCodePoint(IEmojiMap.get(found)));
                }
            }
        }
        // If no token had an entry, this is the input String object itself.
        return returnTextString;
    }

    /**
     * Runs the same token scan and lookup as demojizedText, but replaces each alias that has an
     * IEmojiMap entry with the fixed text '[表情]' instead of a character. Only the key's presence
     * matters; the code point value is never read. Example: 'hi :smile: :nope:' becomes 'hi [表情]
     * :nope:'.
     */
    public static java.lang.String demojizedNotificationText(java.lang.String text) {
        // The result starts as the input, so text without known aliases comes back unchanged.
        String returnTextString = text;
        // This is the same pattern as in demojizedText, so the same stray-colon limit applies. In
        // 'at 9:00 :smile:' the first match is ':00 :', and the alias after it is left as it is.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("(\\:[^\\:]+\\:)");
        // Tokens are found in the original text, so the placeholders written into returnTextString
        // are never rescanned.
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Each find resumes after the previous token's closing colon, so back-to-back aliases such
        // as ':smile::heart:' are both replaced.
        while(matcher.find()){
            // The token includes its colons, which is the exact form IEmojiMap uses for its keys.
            String found = matcher.group();
            // A non-null lookup is the only test. The Integer is never unboxed, so the size split
            // used in demojizedText does not apply here.
            if(IEmojiMap.get(found) != null){
                // Every occurrence of this alias becomes the placeholder at once. The placeholder
                // holds no colon, so it cannot form a new token. Its bracket content is not five
                // lowercase letters or digits, so emojiText's pattern would not match it either.
                returnTextString = returnTextString.replace(found, "[表情]");
            }
        }
        // If no known alias was found, the caller's own String is returned as it was.
        return returnTextString;
    }
}
