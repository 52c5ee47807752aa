#!/usr/bin/env python3
"""Build the app's 1168-row word/question table from Debian's WordNet (package wordnet-base).

Output: src/main/res/raw/word_list.tsv, loaded by utility.QuizData at run time. One row per line,
six tab-separated columns:
    0  the word (lower case, as WordNet writes it)
    1-4  the four quiz options: exactly one is text, the short WordNet definition of the word;
       the other three are numbers, row indexes of other words, whose definitions are shown in
       their place (QuizActivity.resolveLocalized)
    5  the column (1-4) of the text option, i.e. the correct answer
The same rows are the built-in word list (flash cards, word list screen, live wallpaper): column 0
is the word and the first non-numeric column after it is its definition.

Words: first the single-word English entries of data/dictionary.sql that WordNet knows (so flash
cards and the quiz find them in the sample database), then less common WordNet words (7-12
letters, tagged in WordNet's sense-tagged corpus at most 4 times), picked evenly across the
alphabet. Definition: the gloss of the word's most frequent sense, in the part of speech the
word is most often tagged with, without its examples, cut to 70 characters.
Deterministic; run once: apt-get install -y wordnet-base && python3 data/make_word_list.py
"""
import os
import random
import re

WORDNET = "/usr/share/wordnet"
HERE = os.path.dirname(os.path.abspath(__file__))
SQL = os.path.join(HERE, "dictionary.sql")
OUT = os.path.join(HERE, "..", "src", "main", "res", "raw", "word_list.tsv")
ROWS = 1168
POS = ["noun", "verb", "adj", "adv"]  # tie order when tag counts are equal


def read_index():
    """lemma -> (tag count, pos, offset of the first sense) of its most tagged part of speech."""
    best = {}
    for rank, pos in enumerate(POS):
        with open(os.path.join(WORDNET, "index." + pos), encoding="latin-1") as f:
            for line in f:
                if line.startswith(" "):
                    continue
                parts = line.split()
                lemma = parts[0]
                if not re.fullmatch(r"[a-z]+", lemma):
                    continue
                p_cnt = int(parts[3])
                tagsense = int(parts[5 + p_cnt])
                offset = parts[6 + p_cnt]
                key = (tagsense, -rank)
                if lemma not in best or key > best[lemma][0]:
                    best[lemma] = (key, pos, offset)
    return {lemma: (key[0], pos, offset) for lemma, (key, pos, offset) in best.items()}


def read_gloss(pos, offset, files):
    f = files[pos]
    f.seek(int(offset))
    line = f.readline()
    gloss = line.split(" | ", 1)[1].strip()
    gloss = re.split(r'[;:]\s*"', gloss)[0].split(";")[0].strip().strip('"').strip()
    if len(gloss) > 70:
        gloss = gloss[:67].rsplit(" ", 1)[0] + "..."
    return gloss.replace("\t", " ")


def seed_words():
    with open(SQL, encoding="utf-8") as f:
        text = f.read()
    block = text[text.index("INSERT INTO words"):]
    block = block[:block.index(";\n")]
    return [w.lower() for w in re.findall(r"^\s*\(\d+, '([^']+)'", block, re.M)]


def main():
    index = read_index()
    files = {pos: open(os.path.join(WORDNET, "data." + pos), encoding="latin-1") for pos in POS}

    words = []
    for w in seed_words():
        if w in index and w not in words:
            words.append(w)
    pool = sorted(w for w, (tags, _, _) in index.items()
                  if 7 <= len(w) <= 12 and 1 <= tags <= 4 and w not in words)
    need = ROWS - len(words)
    step = len(pool) / need
    words += [pool[int(i * step)] for i in range(need)]

    glosses = [read_gloss(index[w][1], index[w][2], files) for w in words]
    for f in files.values():
        f.close()

    rng = random.Random(ROWS)
    lines = []
    for i, word in enumerate(words):
        others = set()
        while len(others) < 3:
            j = rng.randrange(ROWS)
            if j != i and glosses[j] != glosses[i]:
                others.add(j)
        answer = rng.randint(1, 4)
        refs = [str(j) for j in sorted(others)]
        rng.shuffle(refs)
        options = refs[:answer - 1] + [glosses[i]] + refs[answer - 1:]
        lines.append("\t".join([word] + options + [str(answer)]))

    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    with open(OUT, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")
    print("wrote %d rows to %s" % (len(lines), os.path.normpath(OUT)))


if __name__ == "__main__":
    main()
