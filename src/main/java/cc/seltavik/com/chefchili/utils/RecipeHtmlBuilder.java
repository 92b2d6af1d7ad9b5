/*
 * Builds complete HTML documents as Java strings: a fixed disclaimer and DMCA page, and a
 * printable recipe page. The recipe page is assembled top to bottom in one method. It starts with
 * a head of fixed CSS, then adds a title and image banner whose side panes come from the tag list,
 * then optional ingredient, method and nutrition sections. Labels come from the activity's string
 * resources, and ingredient measures come from a formatter driven by saved preferences. No state
 * is kept between calls, so each call returns a new, self-contained string.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import model.NutrientItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The class has no fields, so one instance can be reused for any number of calls, in any order.
 */
public class RecipeHtmlBuilder {

    /**
     * The two colour arguments are pasted verbatim into the CSS: bgColor into the body background,
     * and textColor into the headings, cstyle and pstyle colour rules. Each must therefore be a
     * valid CSS colour value such as "#ffffff". The script, stylesheet and font references are
     * relative paths, resolved against whatever base URL the page is loaded with. The rest of the
     * text is fixed.
     */
    public String disclaimerHtml(String bgColor, String textColor) {
        // The string starts empty so the whole document can be added in a single concatenation.
        String html = "";
        html += "<html>\n" +
                "<head>\n" +
                "\t<script src=\"js/jquery.js\"></script>\n" +
                "\t<link href=\"css/bootstrap.min.css\" rel=\"stylesheet\">\n" +
                "\t<script src=\"js/bootstrap.min.js\"></script>\n" +
                "\t<style>\n" +
                "\t\t@font-face {\n" +
                "\t\tfont-family:raleway;\n" +
                "\t\tsrc: url(Raleway-Regular.ttf);\n" +
                "\t\t}\n" +
                "\t\tbody\n" +
                "\t\t{\n" +
                "\t\tbackground-color:"+bgColor+";\n" +
                "\t\tfont-family: raleway;\n" +
                "\t\t}\n" +
                "\t\t.headings\n" +
                "\t\t{\n" +
                "\t\tfont-size:20px;\n" +
                "\t\tfont-family: Times New Roman;\n" +
                "\t\ttext-align:center;\n" +
                "\t\tfont-weight:bold;\n" +
                "\t\tfont-family: raleway;\n" +
                "       color:"+ textColor +";\n"+
                "\t\t}\n" +
                "\t\t.cstyle\n" +
                "\t\t{\n" +
                "       color:"+ textColor +";\n"+
                "\t\tfont-size:18px;\n" +
                "\t\tfont-family: raleway;\n" +
                "\n" +
                "\t\t}\n" +
                "\t\t.pstyle\n" +
                "\t\t{\n" +
                "\t\tfont-size:16px;\n" +
                "\t\ttext-align: justify;\n" +
                "\t\tfont-family: Times New Roman;\n" +
                "\t\tmargin-left:2%;\n" +
                "\t\tmargin-right:1%;\n" +
                "       color:"+ textColor +";\n"+
                "\t\tfont-family: raleway;\n" +
                "\t\t}\n" +
                "\t</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\t<div class=\"container\">\n" +
                "\t\t<div class=\"row\">\n" +
                "\t\t\t<h3 class=\"headings\">Disclaimer</h3>\n" +
                "\t\t\t<p class=\"pstyle\">The app has data mined from third party sources and\n" +
                "\t\t\t\thence does not take any responsibility for the reliability of data.\n" +
                "\t\t\t\tThough the data has been reviewed and edited to maintain a higher\n" +
                "\t\t\t\tlevel of accuracy, we disclaim all warranties as to the accuracy,\n" +
                "\t\t\t\tcompleteness or adequacy of such information.</p>\n" +
                "\t\t\t<p class=\"pstyle\">Any other content furnished in the app is subject to copyright\n" +
                "\t\t\t\theld by Sample Media Group. The software, text, images and graphics\n" +
                "\t\t\t\tused in the app belong to Sample Media Group.</p>\n" +
                "\t\t\t<p class=\"pstyle\">Sample Media Group is not responsible for third party content\n" +
                "\t\t\t\taccessible through the app, including opinions, advice, statements\n" +
                "\t\t\t\tand advertisements, and User shall bear all risks associated with\n" +
                "\t\t\t\tthe use of such content. The User is requested to peruse the\n" +
                "\t\t\t\tpolicies posted by other websites regarding privacy and other topics\n" +
                "\t\t\t\tbefore use. Sample Media Group disclaims any loss or damage of any\n" +
                "\t\t\t\tsort User may incur from dealing with any third party.</p>\n" +
                "\t\t\t<p class=\"pstyle\">Sample Media Group shall have no responsibility for any damage\n" +
                "\t\t\t\tto User&apos;s computer system or device, loss of data that results from\n" +
                "\t\t\t\tthe download of any content, materials and information from the app.\n" +
                "\t\t\t\tPlease read our Terms of Service carefully before using the app.</p>\n" +
                "\t\t\t<p class=\"pstyle\">All information provided is picked from public contribution.\n" +
                "\t\t\t\tWe do not assure any authentication and neither it is intended for medical advice or treatment.</p>\n" +
                "\t\t\t<br/>\n" +
                "\t\t\t\t<h3 class=\"headings\"> Digital Millennium Copyright Act (DMCA) Policy</h3>\n" +
                "\t\t\t<p class=\"pstyle\">Sample Media acts in accordance with The Digital Millennium Copyright\n" +
                "\t\t\tAct of 1998 (the \"DMCA\") and thus, respects the intellectual property\n" +
                "\t\t\trights of others. The act makes it possible for the copyright owners\n" +
                "\t\t\twho believe that the material furnished by Sample Media infringes\n" +
                "\t\t\ttheir right under the U.S. copyright law. It comes under our policy\n" +
                "\t\t\tto respect and respond to such notices that duly conform with the\n" +
                "\t\t\trequirements of DMCA.</p> \n" +
                "\t\t\t<p class=\"pstyle\">If you believe that the material used by\n" +
                "\t\t\tSample Media infringes your copyright, you may send us a written\n" +
                "\t\t\tnotification, in accordance with DMCA, requesting to remove the\n" +
                "\t\t\tmaterial or block its access. On receiving the notice, Sample Media\n" +
                "\t\t\twill take steps that it deems appropriate which also include removing\n" +
                "\t\t\tthe challenged material from its end. Please provide us with the\n" +
                "\t\t\tinformation listed below in your written notice:</p> \n" +
                "\t\t\t<ul>\n" +
                "\t\t\t<li class=\"pstyle\">Identify the copyrighted material that you claim has been infringed. In case,\n" +
                "\t\t\tmultiple copyrighted materials are covered in a single notice, please\n" +
                "\t\t\tprovide a representative list of the challenged material.</li> \n" +
                "\t\t\t<li class=\"pstyle\">Identify the specific location or provide us the URL, that contains the\n" +
                "\t\t\tchallenged material, or other sufficient information to help us\n" +
                "\t\t\tlocate the challenged material, so that we can comply with your\n" +
                "\t\t\trequest of removing or blocking its access.</li> \n" +
                "\t\t\t<li class=\"pstyle\">Your name, address, email address, telephone number.</li>\n" +
                "\t\t\t<li class=\"pstyle\">The electronic or physical signature of the person who claims to be the owner of the copyright. \n" +
                "\t\t\tYour notice must include the following statements: \n" +
                "\t\t\t<p class=\"pstyle\">\"I hereby state that I have a good faith belief that the disputed use of the copyrighted material\n" +
                "\t\t\tor reference or link to such material is not authorized by the\n" +
                "\t\t\tcopyright owner, its agent, or the law (e.g., as a fair use).\"</p>\n" +
                "\t\t\t<p class=\"pstyle\">\"I hereby state that the information in this Notice is accurate and,\n" +
                "\t\t\tunder penalty of perjury, that I am the owner, or authorized to act\n" +
                "\t\t\ton behalf of the owner, of the copyright or of an exclusive right\n" +
                "\t\t\tunder the copyright that is allegedly infringed.\" </p></li></ul>\n" +
                "\t\t\t<p class=\"pstyle\">You understand that your DMCA notice will not be considered valid if it fails to comply\n" +
                "\t\t\twith any of the aforementioned requirement.</p>\n" +
                "</div>\n" +
                "</div>\n" +
                "</body>\n" +
                "</html>";

        return html;
    }

    /** The recipe detail's name for recipeDetailHtml (the printed recipe). */
    public String build(Activity context, String title, String imageName, String servingTime, int serving, List<Ingredient> ingredientList, ArrayList<TagsKeyVal> tagList, String methodString, List<NutrientItem> nutrientList, boolean isIngredientVisible, boolean isMethodVisible, boolean isNutritionVisible, boolean isLangRTL, ArrayList allMeasures) {
        // Passes every argument unchanged and in the same order, so the result is identical to
        // calling recipeDetailHtml directly.
        return recipeDetailHtml(context, title, imageName, servingTime, serving, ingredientList, tagList, methodString, nutrientList, isIngredientVisible, isMethodVisible, isNutritionVisible, isLangRTL, allMeasures);
    }

    /**
     * Preconditions follow from the code. tagList must be non-null, because its size is always
     * read. ingredientList must be non-null when isIngredientVisible is true, and methodString
     * must be non-null when isMethodVisible is true. nutrientList may be null. context supplies
     * both the localized labels and the preferences. allMeasures is only handed on to
     * MeasureFormatter. Text arguments such as title, servingTime and tag values are inserted
     * as-is, so any markup they contain becomes part of the page.
     */
    public String recipeDetailHtml(Activity context, String title, String imageName, String servingTime, int serving, List<Ingredient> ingredientList, ArrayList<TagsKeyVal> tagList, String methodString, List<NutrientItem> nutrientList, boolean isIngredientVisible, boolean isMethodVisible,boolean isNutritionVisible, boolean isLangRTL,ArrayList allMeasures) {

        // The page is built by repeated String concatenation, and each += yields a new string that
        // replaces html.
        String html = "";
        // The preferences are read only inside the ingredient section, for the unit system and the
        // locale.
        SharedPreferences settings = GlobalApplication.getPreferences(context);
        // The four tag values start empty and stay empty unless a matching tag with at least one
        // value is found. An empty value later suppresses its whole block, so missing tags simply
        // produce no row.
        String action="", course="",tst="", eTime="";
        // These hold the display labels taken from the tags themselves, shown before the colon in
        // each tag row.
        String actionTag ="", courseTag="",tstTag ="", eTimeTag ="";
        // In left-to-right mode dir stays empty and adds nothing when it is concatenated into the
        // column divs.
        String dir = "";

        if(isLangRTL)
        {
            // The attribute text is appended right after a div's style attribute in the
            // ingredient, method and nutrient sections. Right-to-left then applies to those column
            // contents only, not to the header panes.
            dir="dir=\"rtl\"";
        }

        // The head fixes the theme colour #135150 for borders, headings and table text.
        // ingredient_left_box is 99.2% wide, and the two ingredient columns are 50% divs inside
        // it. The body opens the #container div, which holds the title, image and both tag panes
        // and is closed after the right pane.
        html = html+ "<html>\n" +
                "<head>\n" +
                "<title>Divide Tab </title>\n" +
                "<style>\n" +
                "#container {\n" +
                "   width: inherit;\n" +
                "   height: 250px;\n" +
                "   border-style: solid;\n" +
                "   border-color: #135150;\n" +
                "}\n" +
                ".main_heading{\n" +
                "   color: #ffffff;\n" +
                "   text-transform: capitalize;\n" +
                "   width: inherit;\n" +
                "   margin-top: 10px;\n" +
                "   border-collapse: collapse;\n" +
                "   background-color: #135150;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".rightpane {\n" +
                "   width: 30%;\n" +
                "   height: 150px;\n" +
                "   position: relative;\n" +
                "   float: right;\n" +
                "   border-collapse:collapse;\n" +
                "   margin:7px 0 0 0;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".middlepane {\n" +
                "   width: 30%;\n" +
                "   max-width: 100px;\n" +
                "   height: 100px;\n" +
                "   float: left;\n" +
                "   margin:15px 0 0 10px;\n" +
                "   border: 10px solid white;\n" +
                "   box-shadow: 5px 10px 18px grey;\n" +
                "   border-collapse: collapse;\n" +
                "}\n" +
                ".leftpane {\n" +
                "   width: 30%;\n" +
                "   height:150px;\n" +
                "   float: left;\n" +
                "   margin:7px 0 0 5px;\n" +
                "   border-collapse: collapse;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".ingredient_container{\n" +
                "   width:inherit;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "}\n" +
                ".ingredient_heading{\n" +
                "   text-align:center;\n" +
                "   background-color:#135150;\n" +
                "   color:white;\n" +
                "padding-bottom:2px;\n" +
                "}\n" +
                ".ingredient_left_box{\n" +
                "   width: 99.2%;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   float: left;\n" +
                "   margin-top:-20px;\n" +
                "   padding-left:0px;\n" +
                "   padding-right:0px;\n" +
                "   padding-bottom:0px;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   border-collapse: collapse;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                ".ingredient_right_box{\n" +
                "   width: 0%;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   position: relative;\n" +
                "   float: right;\n" +
                "   margin-top:-10px;\n" +
                "   padding-left:1px;\n" +
                "   padding-right:10px;\n" +
                "   padding-bottom:10px;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                "#methodpane{\n" +
                "   width:inherit;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   border-collapse: collapse;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   padding:0 0 10px 0;\n" +
                "}\n" +
                "#nutrition_container{\n" +
                "   width:inherit;\n" +
                "   min-height:100px;\n" +
                "   height:auto;\n" +
                "}\n" +
                "#nutrients_box{\n" +
                "   width:99.2%;\n" +
                "   min-height:100px;\n" +
                "   height:auto;\n" +
                "   float: left;\n" +
                "   margin-top:-20px;\n" +
                "   padding-left:-10px;\n" +
                "   padding-bottom:10px;\n" +
                "   border-collapse: collapse;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                "h2{\n" +
                "   padding: 0 10;\n" +
                "   background-color:#135150;\n" +
                "   text-transform: capitalize;\n" +
                "   color:white;\n" +
                "   margin-top:-11px;\n" +
                "   padding-top:2px;\n" +
                "   padding-bottom:2px;\n" +
                "}\n" +
                "ol{\n" +
                "   margin:0 10px 0 0;\n" +
                "}\n" +
                "table {\n" +
                "   width:100%;\n" +
                "   margin-top:-20px;\n" +
                "}\n" +
                "table, th, td {\n" +
                "            border: 1px solid #135150;\n" +
                "            border-collapse: collapse;\n" +
                "}\n" +
                "td{\n" +
                "     padding: 8px;\n" +
                "     text-align: left;\n" +
                "}\n" +
                "th{\n" +
                "     padding: 8px;\n" +
                "     text-align: left;\n" +
                "     text-transform: capitalize;\n" +
                "     color:#135150;\n" +
                "}\n" +
                "h2#h1{\n" +
                "margin-top:0px;\n" +
                "text-align:center;\n" +
                "}\n" +
                ".clearfix::after {\n" +
                "    content: \"\";\n" +
                "    clear: both;\n" +
                "    display: table;\n" +
                "    margin:-25px 0 0 0;\n" +
                "    padding:0 5px;\n" +
                "}\n" +
                ".img { float: left;\n" +
                "    margin:5px;\n" +
                "    border-radius:50%;\n" +
                "}\n" +
                ".po1{\n" +
                "   font-weight:bold;\n" +
                "   color:#135150;\n" +
                "   }\n" +
                "    </style>\n" +
                "</head>\n\n" +
                "<body>\n\n" +
                "<div id=\"container\">\n\n" +
                "" ;
        // get the title of recipe
        html = html + "    <h2 id=\"h1\">";
        // The title goes inside the centred h2 with id h1, which the CSS gives zero top margin.
        html = html + title;
        html = html + "</h2>\n\n";
        // get the path of image
        html = html + "    <img class=\"middlepane\" src=\"";
        // The image URL is a fixed storage prefix followed by imageName, so imageName must be the
        // object's path under that prefix. For example, "dal.jpg" yields
        // ".../sample_media/dal.jpg".
        html = html + "https://storage.googleapis.com/sample_media/"+imageName;
        html = html + "\" alt=\"Image\">\n\n";

        // Each tag is examined in order. Only the four known keys are kept, and the tag's label
        // and joined values are stored for the panes below.
        for(int i = 0; i<tagList.size();i++) {
            if (tagList.size() > 0) {
                String tagKey = tagList.get(i).getKey();
                String tagLabel = tagList.get(i).getLabel();
                // getValues() must return an ArrayList or null. Any other List type throws
                // ClassCastException at this cast, and nothing here catches it.
                ArrayList<String> value = (ArrayList<String>) tagList.get(i).getValues();
                // A null or empty value list skips the tag, leaving its field empty, so no row is
                // drawn for it.
                if (value != null && value.size() > 0) {
                    StringBuilder tagBuilder = new StringBuilder("");
                    // Values are joined with ", " and no separator comes before the first. For
                    // example, ["main", "side dish"] becomes "main, side dish" before
                    // title-casing.
                    for (int j = 0; j < value.size(); j++) {
                        if (j > 0) {
                            tagBuilder.append(", ");
                        }
                        tagBuilder.append(value.get(j));
                    }

                    String tagV = AppUtils.toTitleCaseTokens(tagBuilder.toString(), " ");

                    // Keys are matched after trimming and lower-casing, so " Course " matches
                    // "course". Unknown keys are ignored. If two tags share a key, the later one
                    // overwrites the earlier. A null key throws here.
                    switch (tagKey.trim().toLowerCase()) {
                        case "action":
                            action = tagV;
                            actionTag = tagLabel;
                            break;
                        case "course":
                            course = tagV;
                            courseTag = tagLabel;
                            break;
                        case "taste_bud":
                            tst = tagV;
                            tstTag = tagLabel;
                            break;
                        case "eating_time":
                            eTime = tagV;
                            eTimeTag = tagLabel;
                            break;
                    }
                }
            }
        }
        // The left pane always shows the cooking time, then the action and course rows, each only
        // when that tag supplied a value.
        html = html + "<div class=\"leftpane\">\n" ;
        // get the cooking time
        html = html + "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                "            <p class=\"po1\" style=\"margin:0 \"><font size=\"2\">";
        // Labels come from string resources so they follow the app's language. The value beside
        // each label is the servingTime argument as given.
        html = html + context.getString(R.string.cooking_time);
        html = html + ":</font></p>\n" +
                "            <p  style=\"margin:0\"><font size=\"2\">";
        html = html + servingTime;
        html = html + "</font></p>\n" +
                "        </div>\n";

       // get the action
        if((action != null) && (!action.equalsIgnoreCase("")))
        {
            // The leading br separates this row from the cooking-time row. The same pattern
            // repeats for every optional row.
            html= html +"        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">";
            // The label shown is the tag's own label, not a string resource, so its wording comes
            // from the data.
            html = html + actionTag;
            html = html + ":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">";
            html = html + action;
            html = html + "</font></p>\n" +
                    "        </div>\n";
        }

        // get the course
        if((course != null) && (!course.equalsIgnoreCase("")))
        {
            html= html + "        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">";
            html = html + courseTag;
            html = html + ":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">";
            html = html + course;
            html = html + "</font></p>\n" +
                    "        </div>\n";
        }
        html = html + "    </div>\n\n";
        // The right pane mirrors the left. Servings always appears, followed by the eating-time
        // and taste-bud rows when present.
        html = html + "    <div class=\"rightpane\">\n" ;

        // get servings
        html = html + "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">" ;
        html = html + context.getString(R.string.servings);
        html = html +":</font></p>\n" +
                "            <p style=\"margin:0\"><font size=\"2\">" ;
        // The int is concatenated in decimal, so a serving of 4 prints as "4".
        html = html + serving;
        html = html + "</font></p>\n" +
                "        </div>\n";

        // get the eating_time
        if((eTime != null) && (!eTime.equalsIgnoreCase("")))
        {
            html= html + "        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">";
            html = html + eTimeTag;
            html = html + ":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">";
            html = html + eTime;
            html = html + "</font></p>\n" +
                    "        </div>\n";
        }

        // get the taste bud
        if((tst != null) && (!tst.equalsIgnoreCase("")))
        {
            html= html + "        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">";
            html = html + tstTag;
            html = html + ":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">";
            html = html + tst;
            html = html + "</font></p>\n" +
                    "        </div>\n";

        }
        // The first div closes the right pane and the second closes #container, ending the header
        // block.
        html = html + "    </div>\n" +
                "</div>\n\n";

        // The ingredient section is emitted only when requested. ingredientList is read only
        // inside it.
        if(isIngredientVisible) {
            html = html + "<div class=\"ingredient_container\">\n\n" +
                    "    <div class=\"ingredient_heading\">\n" +
                    "        <h2 >" + context.getString(R.string.ingredients_tab_name) + "</h2>\n" +
                    "    </div>\n\n";

            int count;
            StringBuilder lBuilder = new StringBuilder("");
            StringBuilder rBuilder = new StringBuilder("");
            // The "mks_system_enabled" preference defaults to false when unset and is passed
            // straight to the formatter.
            boolean showMks = settings.getBoolean("mks_system_enabled", false);
            MeasureFormatter measureFormatter = new MeasureFormatter();
            // The locale comes from the same preferences and is passed to the formatter along with
            // the measure list.
            Locale tr = AppUtils.getLocaleOrEnglish(settings, true);

            // Ingredients alternate between two columns: even indexes go left and odd go right.
            // With five items, indexes 0, 2 and 4 are on the left and 1 and 3 on the right, so the
            // left column has one extra item when the count is odd.
            for (count = 0; count < ingredientList.size(); count++) {
                // Each ingredient has its own try block, so a failure logs a stack trace and drops
                // only that item. Column choice still follows count, so if item 1 fails, item 2
                // still goes left.
                try {
                    Ingredient ingredient = ingredientList.get(count);
                    StringBuilder ingrBuilder = new StringBuilder("");
                    // The formatter turns quantity and unit into display text. Each line reads
                    // "Name - measure", with the name passed through capitalizeWords.
                    String str = measureFormatter.formatMeasure(
                            showMks,
                            ingredient.getQuantity(),
                            ingredient.getUnit(),
                            allMeasures,
                            tr
                    );
                    // Every ingredient gets its own square-bulleted list, so the columns are
                    // stacks of one-item lists rather than one list.
                    ingrBuilder.append("<ul type=\"square\">\n" +
                            "            <li>")
                            .append(AppUtils.capitalizeWords(ingredient.getName()))
                            .append(" - ").append(str)
                            .append("</li>\n" +
                                    "</ul>\n\n");

                    if (count % 2 == 0) {
                        lBuilder.append(ingrBuilder.toString());
                    } else {
                        rBuilder.append(ingrBuilder.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both columns sit inside ingredient_left_box, and each receives the dir attribute so
            // right-to-left text flows within its column.
            html = html + "\n<div class=\"ingredient_left_box\">\n" +
                    "\n" +
                    "<div style=\"width: 50%; float:left\""+ dir + ">" + lBuilder + "</div>" +
                    "<div style=\"width: 50%; float:right\""+ dir + ">" + rBuilder + "</div>" +
                    "\n" +
                    "    </div>\n\n";
            // Closes ingredient_container, which was opened with the section heading.
            html = html + "</div>\n\n";
        }

        if(isMethodVisible)
        {
        // Opens the method pane and an inner padded div for the steps. Both are closed by the
        // block that follows this if.
        html = html + "<div id=\"methodpane\">\n" +
                "    <h2 style=\"text-align:center\">" + context.getString(R.string.method_tab_name) + "</h2>\n\n" +
                "    <div style=\"padding: 0 15px 0 15px\""+ dir +">\n";

        // Steps are separated by blank lines. For example, "Boil.\n\nDrain." becomes two
        // paragraphs. A run of three newlines leaves a leading "\n" at the start of the next step.
        String[] methodStepsArray = methodString.split("\n\n");

        for (int i = 0; i<((methodStepsArray)).length;i++) {
            // Empty pieces, such as those produced by four newlines in a row, are skipped so no
            // blank paragraph is written.
            if (methodStepsArray[i] != null && !(methodStepsArray[i].equalsIgnoreCase(""))) {

                html = html + "        <p>" + methodStepsArray[i];
                html = html + "\n        </p>\n";
            }
        }
        }
        // These closers close the step div and methodpane. They sit outside the isMethodVisible
        // check, so they are appended whether or not that section was written.
        html = html + "\n" +
                "</div>\n" +
                "</div>\n\n "+
                "";

        // Nutrition needs both the flag and a non-empty list. A null or empty nutrientList skips
        // the section with no error.
        if(isNutritionVisible) {
            if (nutrientList != null && nutrientList.size() > 0) {

                html = html + "<div id=\"nutrition_container\">\n\n" +
                        " <h2 style=\"text-align:center\">" + context.getString(R.string.nutrients_title_msg) + "</h2>\n\n "
                        ;
                int count;
                StringBuilder lBuilder = new StringBuilder("");
                StringBuilder rBuilder = new StringBuilder("");
                // Nutrients use the same alternating even/odd column split as the ingredients, and
                // each has its own try block.
                for (count = 0; count < nutrientList.size(); count++) {
                    try {
                        NutrientItem nutrientItem = nutrientList.get(count);
                        StringBuilder nutrientBuilder = new StringBuilder("");
                        nutrientBuilder.append("<ul type=\"square\">\n" +
                                "            <li>")
                                .append(AppUtils.capitalizeWords(nutrientItem.getName()))
                                .append(" - ").append(nutrientItem.getAmount() + " " + nutrientItem.getUnit())
                                .append("</li>\n" +
                                        "</ul>\n\n");
                        if (count % 2 == 0) {
                            lBuilder.append(nutrientBuilder.toString());
                        } else {
                            rBuilder.append(nutrientBuilder.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Unlike the ingredient columns, these columns use height inherit from
                // nutrients_box.
                html = html + "\n<div id=\"nutrients_box\">\n" +
                        "\n" +
                        "<div style=\"width: 50%; height: inherit; float:left\""+ dir + ">" + lBuilder + "</div>\n" +
                        "<div style=\"width: 50%; height: inherit; float:right\""+ dir + ">" + rBuilder + "</div>" +
                        "\n" +
                        "</div>\n\n";
                // Closes nutrition_container.
                html = html + "</div>\n\n";
            }
        }
        // Sections appear in a fixed order: header, ingredients, method, then nutrition. The
        // document is always closed here, whichever sections were written.
        html = html +
       "</body>\n" +
               "</html>";
        return html;
    }
}
