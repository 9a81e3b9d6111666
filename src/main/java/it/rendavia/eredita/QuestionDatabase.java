/*
 * SQLite helper for the game database: the first open creates the question, word and score tables
 * and fills the first two from tab-separated asset files. Every read or write method uses the
 * database field that openToWrite sets, so openToWrite must come first. The score table holds the
 * ranking, which ResetButtonListener clears through removeScore.
 */
package it.rendavia.eredita;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Database di gioco: domande, parole della finale e classifica
 * 
 * Le domande e le parole sono nei file di testo degli assets, una riga per record e i campi
 * separati da tabulazioni, nell'ordine delle colonne.
 */
public class QuestionDatabase extends SQLiteOpenHelper {
	/**
	 * Kept so that onCreate can reach the asset files.
	 */
	private final Context context;
	/**
	 * Set only by openToWrite; until then every query method would throw a NullPointerException.
	 */
	private SQLiteDatabase database;

	public QuestionDatabase(Context context) {
		super(context, "eredita.db", null, 1);
		this.context = context;
	}

	/** 
	 * Apertura database
	 */
	public void openToWrite() throws IOException, SQLException {
		// getWritableDatabase runs onCreate when the database file does not exist yet.
		database = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Colonne della domanda: 0 id, 1 testo, 2 risposta sbagliata, 3 risposta esatta, 4 e 5
		// risposte sbagliate, 6 livello, 7 difficoltà, 8 argomento, 9 numero di risposte
		db.execSQL("CREATE TABLE question (_id INTEGER PRIMARY KEY, question TEXT, answer1 TEXT, correct TEXT, answer3 TEXT, answer4 TEXT, level INTEGER, difficulty INTEGER, topic TEXT, answers TEXT)");
		// Colonne della parola: 0 id, 1 risposta, 2..11 le dieci parole, 12 tipo
		db.execSQL("CREATE TABLE word (_id INTEGER PRIMARY KEY, answer TEXT, word1 TEXT, word2 TEXT, word3 TEXT, word4 TEXT, word5 TEXT, word6 TEXT, word7 TEXT, word8 TEXT, word9 TEXT, word10 TEXT, type TEXT)");
		db.execSQL("CREATE TABLE score (_id INTEGER PRIMARY KEY, name TEXT, score INTEGER)");
		try {
			load(db, "question", "questions.txt");
			load(db, "word", "words.txt");
		} catch (IOException e) {
			// Throwing out of onCreate rolls back its transaction, so no half-filled tables are
			// kept and the next open tries again.
			throw new SQLException("assets", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 
	 * Carica una tabella dal file degli assets
	 */
	private void load(SQLiteDatabase db, String table, String file) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(file), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			// Example: a line with 10 fields builds ten placeholders and binds the fields in
			// column order. split drops trailing empty fields, so a line ending in empty columns
			// gives too few values and its insert fails.
			String[] fields = line.split("\t");
			String values = "?";
			for (int i = 1; i < fields.length; i++)
				values = values + ",?";
			db.execSQL("INSERT INTO " + table + " VALUES (" + values + ")", fields);
		}
		reader.close();
	}

	public Cursor readQuestion(int id) {
		// Returns a cursor the caller must close; an unknown id gives an empty cursor.
		return database.rawQuery("SELECT * FROM question WHERE _id = ?", new String[] {String.valueOf(id)});
	}

	public int numQuestionsLevel(int level) {
		// Counts the rows whose level equals the argument; numQuestionsDifficult below does the
		// same on difficulty.
		return (int) DatabaseUtils.queryNumEntries(database, "question", "level = ?", new String[] {String.valueOf(level)});
	}

	public int numQuestionsDifficult(int difficulty) {
		return (int) DatabaseUtils.queryNumEntries(database, "question", "difficulty = ?", new String[] {String.valueOf(difficulty)});
	}

	public Cursor readQuestionWord(int id) {
		return database.rawQuery("SELECT * FROM word WHERE _id = ?", new String[] {String.valueOf(id)});
	}

	public int numQuestionsWord() {
		return (int) DatabaseUtils.queryNumEntries(database, "word");
	}

	public Cursor readScore() {
		// Rows come back in _id order, and newScore stores the ranking position as _id.
		return database.rawQuery("SELECT * FROM score ORDER BY _id", null);
	}

	public void removeScore() {
		database.delete("score", null, null);
	}

	public void newScore(int position, String name, String score) {
		ContentValues row = new ContentValues();
		// _id is the primary key, so a position already taken makes insert fail and return -1
		// instead of throwing.
		row.put("_id", position);
		row.put("name", name);
		// The score is passed as text; the INTEGER column affinity stores numeric text as a
		// number.
		row.put("score", score);
		database.insert("score", null, row);
	}
}
