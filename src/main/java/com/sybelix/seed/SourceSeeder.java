package com.sybelix.seed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.diariosmexico.R;
import com.sybelix.activities.MainActivity;
import com.sybelix.database.DatabaseContract;
import com.sybelix.utils.ConnectivityUtils;

import java.util.Vector;

/**
 * Runs the one-time seeding of categories and sources off the main thread, then opens
 * MainActivity. The context passed in must be an Activity, because onPostExecute casts it to one
 * in order to finish it.
 */
public class SourceSeeder extends AsyncTask<Void, Void, String> {

    // The context used for access to ContentProviders
    private final Context context;

    /**
     * Constructor for a SourceSeeder
     * @param context the context used for access to data providers
     * */
    public SourceSeeder(Context context) {

        // The same context serves the content resolver calls in the background and the activity
        // start afterwards, so it is held for the whole life of the task.
        this.context = context;
    }

    /**
     * Fills the database with the initial elements for the categories and the sources
     * */
    private void populateDatabase() {

        // Vector used to store the inserted values for the sources table
        Vector<ContentValues> sourcesVector = new Vector<ContentValues>();

        // Offline, nothing is inserted and the seeded mark is not written. onPostExecute still
        // opens MainActivity, which then sees only what the tables already held.
        if (ConnectivityUtils.isOnline(context)) {
            // Vector used to store the values for categories table
            Vector<ContentValues> categoriesVector = new Vector<ContentValues>();

            // Initial categories
            categoriesVector.add(categoryValues(context.getString(R.string.cat_general)));
            categoriesVector.add(categoryValues(context.getString(R.string.cat_sports)));
            categoriesVector.add(categoryValues(context.getString(R.string.cat_magazines)));
            categoriesVector.add(categoryValues(context.getString(R.string.cat_international)));

            // The array is sized to the vector, so toArray fills this array instead of allocating
            // a new one. Here that means 4 entries, one per category.
            ContentValues[] contentValues = new ContentValues[categoriesVector.size()];
            categoriesVector.toArray(contentValues);

            // Categories go in before any source, in the order general, sports, magazines,
            // international. The helpers below store the numbers 1 to 4 in that same order under
            // "categories", so reordering this list without changing those numbers would file
            // sources under the wrong category.
            context.getContentResolver().bulkInsert(DatabaseContract.CategoryTable.CONTENT_URI,
                    contentValues);

            // Initial sources
            // General
            sourcesVector.add(newspaperValues("El Universal", "http://www.eluniversal.com.mx",
                    "universal"));
            sourcesVector.add(newspaperValues("La Jornada","http://www.jornada.unam.mx/","jornada"));
            sourcesVector.add(newspaperValues("La Prensa", "https://www.la-prensa.com.mx/",
                    "prensa"));
            sourcesVector.add(newspaperValues("Reforma", "https://www.reforma.com/","reforma"));
            sourcesVector.add(newspaperValues("Milenio", "http://www.milenio.com/", "milenio"));
            sourcesVector.add(newspaperValues("El Debate", "https://www.debate.com.mx/",
                    "debate"));
            sourcesVector.add(newspaperValues("El Sol de México","https://www.elsoldemexico.com.mx/",
                    "sol"));
            sourcesVector.add(newspaperValues("Diario de México", "https://www.diariodemexico.com/",
                    "diariodemexico"));
            sourcesVector.add(newspaperValues("La Razón", "https://www.razon.com.mx/","razon"));
            sourcesVector.add(newspaperValues("Forbes", "https://www.forbes.com.mx/","forbes"));
            sourcesVector.add(newspaperValues("Publimetro", "https://www.publimetro.com.mx",
                    "publimetro"));
            sourcesVector.add(newspaperValues("El Norte", "https://www.elnorte.com/","norte"));
            sourcesVector.add(newspaperValues("Excelsior", "http://www.excelsior.com.mx/",
                    "excelsior"));
            sourcesVector.add(newspaperValues("El Financiero","http://www.elfinanciero.com.mx/",
                    "elfinanciero"));
            sourcesVector.add(newspaperValues("El Economista","https://www.eleconomista.com.mx/",
                    "eleconomista"));
            sourcesVector.add(newspaperValues("Fortuna", "http://revistafortuna.com.mx/",
                    "fortuna"));
            sourcesVector.add(newspaperValues("Yucatan", "http://www.yucatan.com.mx/",
                    "yucatan"));
            sourcesVector.add(newspaperValues("Diario de México USA","http://www.diariodemexicousa.com/",
                    "mxusa"));
            sourcesVector.add(newspaperValues("El Heralado México",
                    "https://heraldodemexico.com.mx/", "heraldodemexico"));
            sourcesVector.add(newspaperValues("h24 Horas", "http://www.h24-horas.mx/", "h24"));
            sourcesVector.add(newspaperValues("Crónica","http://www.cronica.com.mx/","cronica"));
            sourcesVector.add(newspaperValues("El Mexicano","http://www.el-mexicano.com.mx/",
                    "elmexicano"));
            sourcesVector.add(newspaperValues("Diarios MX","http://diario.mx/","diariomx"));
            sourcesVector.add(newspaperValues("La Crónica","https://www.lacronica.net/", "lacronica"));
            sourcesVector.add(newspaperValues("El Occidental", "https://www.eloccidental.com.mx/",
                    "eloccidental"));
            sourcesVector.add(newspaperValues("El Diario de Guadalajara",
                    "https://www.eldiariodeguadalajara.com.mx/", "eldiariodeguadalajara"));
            sourcesVector.add(newspaperValues("El informador","https://www.informador.mx/",
                    "informador"));
            sourcesVector.add(newspaperValues("Animal Político",
                    "https://www.animalpolitico.com/", "animalpolitico"));
            sourcesVector.add(newspaperValues("Eje Central", "http://www.ejecentral.com.mx/",
                    "ejecentral"));
            sourcesVector.add(newspaperValues("La Silla Rota","https://lasillarota.com/",
                    "lasillarota"));
            sourcesVector.add(newspaperValues("El sol de Puebla",
                    "https://www.elsoldepuebla.com.mx/", "elsoldepuebla"));
            sourcesVector.add(newspaperValues("El Popular","https://www.elpopular.mx/",
                    "elpopular"));
            sourcesVector.add(newspaperValues("Intolerancia","https://intoleranciadiario.com/",
                    "intoleranciadiario"));
            sourcesVector.add(newspaperValues("La Jornada de Oriente",
                    "http://www.lajornadadeoriente.com.mx/", "lajornadadeoriente"));
            sourcesVector.add(newspaperValues("Tribuna Noticias","https://tribunanoticias.mx/",
                    "tribunanoticias"));
            sourcesVector.add(newspaperValues("El punto critico","http://www.elpuntocritico.com/",
                    "elpuntocritico"));
            sourcesVector.add(newspaperValues("Contra Replica","https://www.contrareplica.mx/",
                    "contrareplica"));
            sourcesVector.add(newspaperValues("Diario Basta", "http://diariobasta.com/",
                    "diariobasta"));
            
            // Sports
            sourcesVector.add(sportsValues("Record", "http://www.record.com.mx/", "record"));
            // Everything added through sportsValues gets category number 2. The section a source
            // appears in is decided only by which helper builds it, not by where it sits in this
            // list.
            sourcesVector.add(sportsValues("Fox", "http://www.foxdeportes.com/mexico/",
                    "fox"));
            sourcesVector.add(sportsValues("ESPN","http://www.espn.com.mx/","espn"));
            sourcesVector.add(sportsValues("Estadio","http://www.estadiodeportes.mx/",
                    "estadio"));
            sourcesVector.add(sportsValues("Televisa", "http://deportes.televisa.com/",
                    "televisa"));
            sourcesVector.add(sportsValues("Azteca Deportes",
                    "http://www.aztecadeportes.com/", "azteca"));
            sourcesVector.add(sportsValues("TyC Sports", "http://www.tycsports.com/", "tyc"));
            sourcesVector.add(sportsValues("ESTO", "https://www.esto.com.mx/", "esto"));
            sourcesVector.add(sportsValues("Marca", "http://www.marca.com/", "marca"));
            sourcesVector.add(sportsValues("Mundo Deportivo",
                    "http://www.mundodeportivo.com/", "mundodeportivo"));

            // Magazines
            sourcesVector.add(magazineValues("HOLA!", "https://mx.hola.com/", "hola"));
            sourcesVector.add(magazineValues("CARAS","http://www.caras.com.mx/", "caras"));
            sourcesVector.add(magazineValues("TV Notas","http://www.tvnotas.com.mx/","tvnotas"));
            sourcesVector.add(magazineValues("El Gráfico", "http://www.elgrafico.mx/","elgrafico"));
            sourcesVector.add(magazineValues("Glamour", "http://www.glamour.mx/", "glamour"));
            sourcesVector.add(magazineValues("E Online","http://www.eonline.com/","eonline"));
            sourcesVector.add(magazineValues("Vogue","http://www.vogue.com/magazine/","vogue"));
            sourcesVector.add(magazineValues("Rolling Stone","http://www.rollingstone.com/",
                    "rolling"));
            sourcesVector.add(magazineValues("People","http://www.people.com/", "people"));
            // This entry has the same name and image name as the earlier Glamour entry, with a
            // different URL. Both rows carry the image name "glamour".
            sourcesVector.add(magazineValues("Glamour","http://www.glamour.es/","glamour"));
            sourcesVector.add(magazineValues("Anfibia","http://www.revistaanfibia.com/","anfibia"));
            sourcesVector.add(magazineValues("Red Users","http://www.redusers.com/","redusers"));
            sourcesVector.add(magazineValues("PC World","http://www.pcworldenespanol.com/",
                    "pcworld"));
            sourcesVector.add(magazineValues("Mega Autos","http://www.megautos.com/",
                    "mega"));
            sourcesVector.add(magazineValues("NCYT","http://noticiasdelaciencia.com/",
                    "ncyt"));
            sourcesVector.add(magazineValues("Emol","http://www.emol.com/tecnologia/","emol"));

            // International
            sourcesVector.add(internationalValues("NY Times", "https://mobile.nytimes.com/",
                    "ny"));
            sourcesVector.add(internationalValues("Bloomberg", "https://www.bloomberg.com/",
                    "bloom"));
            sourcesVector.add(internationalValues("MarketWatch", "http://www.marketwatch.com/",
                    "market"));
            sourcesVector.add(internationalValues("The Economist", "http://www.economist.com/",
                    "theeco"));
            sourcesVector.add(internationalValues("The Washington Post",
                    "https://www.washingtonpost.com/", "wash"));
            sourcesVector.add(internationalValues("The Boston Globe",
                    "http://www.bostonglobe.com/", "boston"));
            sourcesVector.add(internationalValues("The Wall Street Journal", "http://www.wsj.com/",
                    "wall"));
            sourcesVector.add(internationalValues("Financial Times", "http://www.ft.com/",
                    "financial"));
            sourcesVector.add(internationalValues("The New Yorker", "http://www.newyorker.com/",
                    "yorker"));
            sourcesVector.add(internationalValues("The Times", "http://www.thetimes.co.uk/",
                    "times"));
            sourcesVector.add(internationalValues("BBC", "http://www.bbc.com/", "bbc"));
            sourcesVector.add(internationalValues("The Telegraph", "http://www.telegraph.co.uk/",
                    "telegraph"));
            sourcesVector.add(internationalValues("The Guardian", "http://www.theguardian.com/",
                    "guardian"));
            sourcesVector.add(internationalValues("Time", "http://time.com/", "time"));
            sourcesVector.add(internationalValues("El Mundo", "http://www.elmundo.es/",
                    "elmundo"));
            sourcesVector.add(internationalValues("Welt", "http://www.welt.de/", "welt"));
            sourcesVector.add(internationalValues("Business Insider",
                    "http://www.businessinsider.com/", "insider"));
            sourcesVector.add(internationalValues("The Daily Mail", "http://www.dailymail.co.uk/",
                    "dailymail"));
            sourcesVector.add(internationalValues("USA Today", "http://www.usatoday.com/",
                    "usatoday"));
            sourcesVector.add(internationalValues("El país", "http://elpais.com/", "elpais"));
            sourcesVector.add(internationalValues("The Miami Herald", "http://www.miamiherald.com/",
                    "miami"));

            // Insert the sources
            ContentValues[] sourceValues = new ContentValues[sourcesVector.size()];
            // All sources go in through a single bulkInsert. With the entries listed above that is
            // 38 general, 10 sports, 16 magazine and 21 international rows, 85 in all.
            sourcesVector.toArray(sourceValues);
            context.getContentResolver().bulkInsert(DatabaseContract.SourceTable.CONTENT_URI,
                    sourceValues);

            // Then mark the sources as seeded, so a seeding cut off before this runs again
            ConnectivityUtils.markSourcesSeeded(context);
        }
    }

    /**
     * Creates a new ContentValues object to be inserted on categories table
     * @param name the category name
     * @return a new ContentValues object with the specified values
     * */
    private ContentValues categoryValues(String name) {

        ContentValues categoryValue = new ContentValues();
        // A category row carries only a name. The name comes from a string resource, so its text
        // follows the device language at seeding time.
        categoryValue.put("name", name);

        return categoryValue;
    }

    /**
     * Creates a new ContentValues object to be inserted on the vector of values for sources
     * @param name the name of the source
     * @param url the source URL
     * @param imageName the name of the image associated with the source
     * @return a now ContentValues object with the specified values
     * */
    private ContentValues internationalValues(String name, String url, String imageName) {

        // All four source helpers write the same keys and start every source with favorite 0. Only
        // the number under "categories" differs between them.
        ContentValues sourceValues = new ContentValues();
        sourceValues.put("name", name);
        sourceValues.put("favorite", 0);
        sourceValues.put("url", url);
        sourceValues.put("image", imageName);
        // International sources are number 4, matching the fourth category inserted in
        // populateDatabase.
        sourceValues.put("categories", 4);

        return sourceValues;
    }

    /**
     * Creates a new ContentValues object to be inserted on the vector of values for sources
     * @param name the name of the source
     * @param url the source URL
     * @param imageName the name of the image associated with the source
     * @return a now ContentValues object with the specified values
     * */
    private ContentValues magazineValues(String name, String url, String imageName) {

        ContentValues sourceValues = new ContentValues();
        sourceValues.put("name", name);
        sourceValues.put("favorite", 0);
        sourceValues.put("url", url);
        sourceValues.put("image", imageName);
        // Magazine sources are number 3, matching the third category inserted in populateDatabase.
        sourceValues.put("categories", 3);

        return sourceValues;
    }

    /**
     * Creates a new ContentValues object to be inserted on the vector of values for sources
     * @param name the name of the source
     * @param url the source URL
     * @param imageName the name of the image associated with the source
     * @return a now ContentValues object with the specified values
     * */
    private ContentValues newspaperValues(String name, String url, String imageName) {

        ContentValues sourceValues = new ContentValues();
        sourceValues.put("name", name);
        sourceValues.put("favorite", 0);
        sourceValues.put("url", url);
        sourceValues.put("image", imageName);
        // General newspapers are number 1, matching the first category inserted in
        // populateDatabase.
        sourceValues.put("categories", 1);

        return sourceValues;
    }

    /**
     * Creates a new ContentValues object to be inserted on the vector of values for sources
     * @param name the name of the source
     * @param url the source URL
     * @param imageName the name of the image associated with the source
     * @return a now ContentValues object with the specified values
     * */
    private ContentValues sportsValues(String name, String url, String imageName) {

        ContentValues sourceValues = new ContentValues();
        sourceValues.put("name", name);
        sourceValues.put("favorite", 0);
        sourceValues.put("url", url);
        sourceValues.put("image", imageName);
        // Sports sources are number 2, matching the second category inserted in populateDatabase.
        sourceValues.put("categories", 2);

        return sourceValues;
    }

    /**
     * Inserts the initial categories and sources into the local database
     * @param params !unused!
     * @return null
     * */
    @Override
    protected String doInBackground(Void... params) {

        // Insert all the sources and categories values
        populateDatabase();

        // The result is always null, and onPostExecute does nothing with it beyond passing it to
        // super.
        return null;
    }

    /**
     * Call the main activity once the database is filled
     * @param s !unused!
     * */
    @Override
    protected void onPostExecute(String s) {

        super.onPostExecute(s);
        // Call main activity once the process is over
        Intent mainIntent = new Intent(context, MainActivity.class);
        // The activity is started from the setup Activity itself, so no new-task flag is needed.
        // The setup activity is then finished, so back does not return to it.
        context.startActivity(mainIntent);

        // Remove the current setup activity
        ((Activity) context).finish();
    }
}
