#!/usr/bin/env python3
"""Build the dictionary database from dictionary.sql and zip it as the app's "on_demand_db" asset.

Output: src/main/assets/on_demand_db/dictionary.zip holding one entry, "dictionary.db" (SQLite).
The app extracts that entry to its databases directory (BackgroundLoadTask) and opens it with
database.WordDatabase. Run from anywhere: python3 data/make_db.py
"""
import os
import sqlite3
import tempfile
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
SQL = os.path.join(HERE, "dictionary.sql")
ZIP = os.path.join(HERE, "..", "src", "main", "assets", "on_demand_db", "dictionary.zip")
ENTRY = "dictionary.db"


def build(db_path):
    with open(SQL, encoding="utf-8") as f:
        script = f.read()
    con = sqlite3.connect(db_path)
    con.executescript(script)
    con.commit()
    con.execute("VACUUM")
    con.close()


def main():
    with tempfile.TemporaryDirectory() as tmp:
        db_path = os.path.join(tmp, ENTRY)
        build(db_path)
        os.makedirs(os.path.dirname(ZIP), exist_ok=True)
        with open(db_path, "rb") as f:
            data = f.read()
        # Fixed entry date so that rebuilding the same data gives the same zip.
        info = zipfile.ZipInfo(ENTRY, date_time=(2024, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        info.external_attr = 0o644 << 16
        with zipfile.ZipFile(ZIP, "w") as z:
            z.writestr(info, data)
    print("wrote %s (%d bytes, entry %s of %d bytes)" % (os.path.normpath(ZIP), os.path.getsize(ZIP), ENTRY, len(data)))


if __name__ == "__main__":
    main()
