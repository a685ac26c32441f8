[
 {
  "keyword": "weather today",
  "url": "//search.example/?q=weather+today"
 },
 {
  "keyword": "news",
  "url": "//search.example/?q=news"
 },
 {
  "keyword": "football scores",
  "url": "//search.example/?q=football+scores"
 },
 {
  "keyword": "recipes",
  "url": "//search.example/?q=recipes"
 },
 {
  "keyword": "movies",
  "url": "//search.example/?q=movies"
 }
]
