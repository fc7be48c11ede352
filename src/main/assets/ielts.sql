CREATE TABLE articles (_id INTEGER PRIMARY KEY, title TEXT NOT NULL, content TEXT NOT NULL);
CREATE TABLE vocs (_id INTEGER PRIMARY KEY, en TEXT NOT NULL, mean TEXT NOT NULL,
    is_pro INTEGER NOT NULL DEFAULT 0, learned INTEGER NOT NULL DEFAULT 0);
INSERT INTO articles (_id, title, content) VALUES
    (1, 'City parks', '<p>Parks give a crowded city room to breathe. People walk, play and <b>rest</b> there after work.</p>'),
    (2, 'Working from home', '<p>Many people now work from home. They save time on the road, but some miss their colleagues.</p>'),
    (3, 'Learning a language', '<p>A new language opens doors. A few new words every day add up to a large <i>vocabulary</i>.</p>');
INSERT INTO vocs (_id, en, mean, is_pro) VALUES
    (1, 'abundant', '<b>adj.</b> existing in large amounts', 0),
    (2, 'accurate', '<b>adj.</b> correct in every detail', 0),
    (3, 'accumulate', '<b>v.</b> to gather more and more of something', 0),
    (4, 'benefit', '<b>n.</b> a good effect or an advantage', 0),
    (5, 'consequence', '<b>n.</b> a result of something that happened', 1),
    (6, 'diminish', '<b>v.</b> to become smaller or less', 0);
